/*
 * Runs DispatchRunnable once for each kind from 0 to 8 and checks what it does with the two
 * objects it is built with. Each test calls run directly on the test thread. It then asserts on
 * stubs that keep what they were handed, or on Robolectric shadows and logs.
 */
package runnables

import activity.HostDispatcher
import app.tasks.suspendedCoroutine
import activity.LifecycleHost
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.v_2
import androidx.appcompat.widget.w
import androidx.lifecycle.Lifecycle.Event
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import coroutines.ResumableContinuation
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import dispatchers.HandlerDispatcher
import io.agora.agora_rtc_ng.TextureRenderer
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import strictmode.PolicyViolation

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun typefaceReachesTextView() {
        // Per the stub, m marks an async font as pending; the typeface is checked on the helper's
        // own TextView a.
        val helper = w(TextView(RuntimeEnvironment.getApplication())).apply { m = true }
        DispatchRunnable(0, v_2(helper), Typeface.SERIF).run()
        // The typeface is only checked after the main looper's queue is drained, so delivery
        // through a posted task still passes.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Typeface.SERIF, helper.a.typeface)
    }

    @Test
    fun jobIsFinishedWithoutReschedule() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // Null is passed as the job parameters; the shadow still records whether the job finished
        // and whether a reschedule was asked.
        DispatchRunnable(1, service, null).run()
        assertTrue(shadowOf(service).getIsJobFinished())
        assertFalse(shadowOf(service).getIsRescheduleNeeded())
    }

    @Test
    fun policyViolationIsLoggedThenThrown() {
        val violation = PolicyViolation("bad")
        // The thrown object must be the very violation passed in, not a wrapper, and the error log
        // must already exist afterwards.
        val thrown = assertThrows(PolicyViolation::class.java) { DispatchRunnable(2, "ListFragment", violation).run() }
        assertSame(violation, thrown)
        val log = ShadowLog.getLogsForTag("FragmentStrictMode").single()
        assertEquals(Log.ERROR, log.type)
        // The fragment name passed as the second argument appears verbatim in the message.
        assertEquals("Policy violation with PENALTY_DEATH in ListFragment", log.msg)
    }

    @Test
    fun hostObserverAttachesAndDetachesHost() {
        val host = LifecycleHost()
        val dispatcher = HostDispatcher()
        DispatchRunnable(3, host, dispatcher).run()
        // The host is expected on the dispatcher only once ON_CREATE arrives, and ON_DESTROY must
        // clear it.
        host.lifecycle.handleLifecycleEvent(Event.ON_CREATE)
        assertSame(host, dispatcher.host)
        host.lifecycle.handleLifecycleEvent(Event.ON_DESTROY)
        assertNull(dispatcher.host)
    }

    @Test
    fun pluginHooksRunAndCompleteTaskSources() {
        val renderer = TextureRenderer()
        val map = HashMap<String, Any>()
        val plugin = FlutterFirebaseAuthPlugin()
        val auth = TaskCompletionSource<Any>()
        val core = TaskCompletionSource<Any>()
        // Kinds 4 to 6 each pass their arguments to a stub hook; kind 6 completes core with its
        // first argument, the string.
        DispatchRunnable(4, renderer, map).run()
        DispatchRunnable(5, plugin, auth).run()
        DispatchRunnable(6, "app", core).run()
        assertSame(map, renderer.handed)
        assertTrue(plugin.ran && auth.complete)
        assertEquals("app", core.result)
    }

    @Test
    fun transportListGoesToSink() {
        val sent = ArrayList<Any?>()
        val receiver = ConnectivityBroadcastReceiver().apply { c = EventChannel.EventSink { sent.add(it) } }
        DispatchRunnable(7, receiver, arrayListOf("vpn")).run()
        // The sink gets the whole list as one event, hence the nested list.
        assertEquals(listOf(listOf("vpn")), sent)
    }

    @Test
    fun suspendedCoroutineResumesInPlace() {
        val results = ArrayList<Result<Unit>>()
        val continuation = ResumableContinuation(suspendedCoroutine(results))
        // No looper is idled, so the continuation must resume during run itself, though a
        // main-looper dispatcher is passed.
        DispatchRunnable(8, continuation, HandlerDispatcher(Handler(Looper.getMainLooper()))).run()
        assertEquals(listOf(Result.success(Unit)), results)
    }
}
