/*
 * Checks DispatchRunnable one kind at a time, each with the target and argument that kind takes,
 * and then BoundedDispatcher's worker loop, which runs through it. suspendedCoroutine yields a
 * continuation parked at its first suspension, so a test can see whether a resume reaches it
 * without the looper running.
 */
package app.tasks

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.v_2
import androidx.appcompat.widget.w
import com.android.billingclient.api.W_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.z_2
import coroutines.DispatchException
import coroutines.Dispatcher
import coroutines.ResumableContinuation
import dispatchers.HandlerDispatcher
import helpers.MultiHelper
import io.flutter.plugins.inapppurchase.e_2
import java.lang.ref.WeakReference
import java.util.concurrent.FutureTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine
import loader.LoadTask
import loader.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import scheduling.BoundedDispatcher
import com.android.billingclient.api.f_2 as BillingClient
import io.flutter.plugins.inapppurchase.f_2 as PurchaseListener

// Starts a coroutine that suspends at once; results gets what it is resumed with.
fun suspendedCoroutine(results: MutableList<Result<Unit>>): Continuation<Unit> {
    // Filled inside the suspend block before startCoroutine returns, because the coroutine runs
    // synchronously up to its first suspension.
    lateinit var continuation: Continuation<Unit>
    suspend { suspendCoroutine<Unit> { continuation = it } }
        .startCoroutine(Continuation(EmptyCoroutineContext) { results.add(it) })
    return continuation
}

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun valueReachesConsumer() {
        var got: Any? = null
        DispatchRunnable(1, ValueConsumer { got = it }, "value").run()
        assertEquals("value", got)
    }

    @Test
    fun typefaceReachesLiveHelperOnlyWhilePending() {
        val helper = w(TextView(context)).apply { m = true }
        // With m set, kind 0 through MultiHelper and v_2 must leave both the TextView and l
        // holding the typeface once the looper idles.
        DispatchRunnable(0, MultiHelper(v_2(helper), 0), Typeface.MONOSPACE).run()
        looper.idle()
        assertSame(Typeface.MONOSPACE, helper.a.typeface)
        assertSame(Typeface.MONOSPACE, helper.l)

        val settled = w(TextView(context))
        // Kind 3 gets the helper through a WeakReference; a helper without m set must keep l null.
        DispatchRunnable(3, WeakReference(settled), Typeface.MONOSPACE).run()
        assertNull(settled.l)
    }

    @Test
    fun billingTimeoutsAndUpdatesReachListeners() {
        val calls = ArrayList<Any?>()
        val listener = object : PurchaseListener {
            override fun a(result: l_2) { calls.add("a") }
            override fun e(result: l_2, token: String?) { calls.add("e") }
            override fun h(result: l_2, list: MutableList<Any?>?) { calls.add(list) }
        }
        val client = BillingClient()
        // Together the six runs must produce exactly these listener calls, in this order: a, e, a,
        // e, then h with an empty list and h with null.
        for (kind in listOf(4, 6, 7, 8, 11, 12)) {
            DispatchRunnable(kind, client, listener).run()
        }
        assertEquals(listOf("a", "e", "a", "e", emptyList<Any>(), null), calls)
        assertEquals(W_2.k, client.logged[1])
        var details: z_2? = null
        // Kind 10 answers through e_2; details is kept only when the result is W_2.k, and both of
        // its lists must be empty.
        DispatchRunnable(10, client, e_2 { result, d -> details = d.takeIf { result === W_2.k } }).run()
        assertEquals(listOf(emptyList<Any>(), emptyList()), listOf(details!!.a, details!!.b))

        val update = l_2(0, "")
        // With no listener in client.f.b, kind 5 must log one BillingClient message and not throw;
        // once a listener is set, the same update object reaches it.
        DispatchRunnable(5, client, update).run()
        assertEquals("No valid listener is set in BroadcastManager", ShadowLog.getLogsForTag("BillingClient").single().msg)
        client.f.b = com.android.billingclient.api.PurchasesUpdatedListener { result, _ -> calls.add(result) }
        DispatchRunnable(5, client, update).run()
        assertSame(update, calls.last())
    }

    @Test
    fun slowTaskIsCancelledOnlyWhileRunning() {
        var timeouts = 0
        val running = FutureTask<Unit> {}
        // Kind 9 on an unfinished FutureTask must cancel it and run the timeout callback once; on
        // a finished one it must do neither.
        DispatchRunnable(9, running, Runnable { timeouts++ }).run()
        assertTrue(running.isCancelled)
        assertEquals(1, timeouts)
        val done = FutureTask<Unit> {}.apply { run() }
        DispatchRunnable(9, done, Runnable { timeouts++ }).run()
        assertFalse(done.isCancelled)
        assertEquals(1, timeouts)
        // A null callback must not make the run throw.
        DispatchRunnable(9, FutureTask<Unit> {}, null).run()
    }

    @Test
    fun loaderGetsResultUnlessCancelled() {
        val loader = Loader()
        val task = LoadTask(loader)
        // Kind 13 takes the data first and then the task; completion stores the data, clears
        // loader.task and sets status to 3.
        DispatchRunnable(13, "data", task).run()
        assertEquals("data", loader.result)
        assertNull(loader.task)
        assertEquals(3, task.status)
        val cancelled = LoadTask(loader).apply { cancelled.set(true) }
        // A cancelled task must leave the earlier result in place, yet still detach from the
        // loader and reach status 3.
        DispatchRunnable(13, "late", cancelled).run()
        assertEquals("data", loader.result)
        assertNull(loader.task)
        assertEquals(3, cancelled.status)
    }

    @Test
    fun suspendedCoroutineResumesInPlace() {
        val results = ArrayList<Result<Unit>>()
        val continuation = ResumableContinuation(suspendedCoroutine(results))
        // Kind 14 must resume on the calling thread: nothing idles the looper, so the result
        // appears only if the handler is bypassed.
        DispatchRunnable(14, HandlerDispatcher(Handler(Looper.getMainLooper())), continuation).run()
        assertEquals(listOf(Result.success(Unit)), results)
    }

    @Test
    fun boundedWorkerRunsQueuedTasksInOrderAndHandsBackAfterSixteen() {
        val ran = ArrayList<Int>()
        val failures = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // A failing task goes to the thread's uncaught handler, so that handler is swapped for a
        // collector here and restored in finally.
        thread.setUncaughtExceptionHandler { _, error -> failures.add(error) }
        try {
            // With one slot, the first dispatch posts a single worker to the main looper and the
            // other nineteen only queue.
            val bounded = BoundedDispatcher(HandlerDispatcher(Handler(Looper.getMainLooper())), 1)
            for (n in 1..20) {
                bounded.dispatch { ran.add(n); check(n != 3) { "task 3" } }
            }
            // One looper task runs tasks 1 to 16, and task 3's throw does not stop it; tasks 17 to
            // 20 need the looper idled again.
            looper.runOneTask()
            assertEquals((1..16).toList(), ran)
            looper.idle()
            assertEquals((1..20).toList(), ran)
            assertEquals("task 3", failures.single().message)
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
    }

    @Test
    fun boundedWorkerGivesSlotBackWhenNeedsDispatchFails() {
        val posted = ArrayList<Runnable>()
        val failing = object : Dispatcher() {
            override fun needsDispatch(context: Any?): Boolean = throw IllegalStateException("no")
            override fun dispatch(context: Any?, block: Runnable) { posted.add(block) }
        }
        val bounded = BoundedDispatcher(failing, 1)
        // Only the first dispatch posts; the other sixteen find the slot taken and wait in the
        // queue.
        repeat(17) { bounded.dispatch {} }
        // Running that worker must surface the failure from needsDispatch as a DispatchException
        // and still give the slot back, leaving the count at zero.
        val error = assertThrows(DispatchException::class.java) { posted.single().run() }
        assertEquals("no", error.cause!!.message)
        assertEquals(0, BoundedDispatcher.runningWorkers.get(bounded))
    }
}
