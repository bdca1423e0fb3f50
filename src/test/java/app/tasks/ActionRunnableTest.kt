/*
 * Checks ActionRunnable kinds 1 to 9, each on the target type that kind expects, by running it and
 * asserting the side effects. Robolectric supplies the Android classes, work posted to the main
 * looper runs only when a test idles it, and ShadowLog captures log output.
 */
package app.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.D
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.k_2
import androidx.core.widget.d_2
import androidx.media.a_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.c_2
import androidx.recyclerview.widget.g_2
import com.android.billingclient.api.J_2
import com.android.billingclient.api.W_2
import com.android.billingclient.api.f_2
import com.google.android.gms.internal.play_billing.zzie
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun backgroundWorkRunsAndFailureIsLoggedNotThrown() {
        var ran = false
        // The throwing run must not escape run(); it is expected to be logged once under tag
        // Executor at ERROR level, carrying the same throwable.
        ActionRunnable(Runnable { ran = true }, 1).run()
        ActionRunnable(Runnable { throw IllegalStateException("boom") }, 1).run()
        assertTrue(ran)
        val log = ShadowLog.getLogsForTag("Executor").single()
        assertEquals(Log.ERROR, log.type)
        assertEquals("boom", log.throwable.message)
    }

    @Test
    fun drawableStateIsRefreshedWithoutP() {
        val view = D(context).apply { p = Any() }
        // Read after p is set, so the count compares only the one run.
        val before = view.refreshes
        ActionRunnable(view, 2).run()
        assertNull(view.p)
        assertEquals(before + 1, view.refreshes)
    }

    @Test
    fun overflowMenuShowsOnlyWhileAttached() {
        // Kind 3 must not throw for a Toolbar without a menu view, nor for one whose menu view has
        // no v.
        ActionRunnable(Toolbar(), 3).run()
        ActionRunnable(Toolbar().apply { a = ActionMenuView() }, 3).run()
        // Setting the view as content and idling attaches it to a window before kind 3 runs.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attached = k_2().apply { j = View(activity) }
        activity.setContentView(attached.j)
        looper.idle()
        ActionRunnable(Toolbar().apply { a = ActionMenuView().apply { v = attached } }, 3).run()
        looper.idle()
        assertTrue(attached.u.b())
        assertNull(attached.w)

        // Never added to a window, this view keeps w set after kind 3; running w by hand must then
        // clear both u and w.
        val detached = k_2().apply { j = View(activity) }
        ActionRunnable(Toolbar().apply { a = ActionMenuView().apply { v = detached } }, 3).run()
        detached.w.run()
        assertNull(detached.u)
        assertNull(detached.w)
    }

    @Test
    fun autoScrollResetsThenScrollsUntilStopped() {
        var touches = 0
        var scrolled = 0
        var canScroll = true
        // Counts touch events, sums scroll offsets, and reads canScroll, so the test can switch
        // scrolling off between runs.
        val list = object : ListView(context) {
            override fun canScrollList(direction: Int) = canScroll
            override fun scrollListBy(y: Int) { scrolled += y }
            override fun onTouchEvent(ev: MotionEvent): Boolean = (++touches > 0)
        }
        val helper = d_2().apply { r = true; p = true; q = true; c = list; t = list; a.d = 2f }
        val task = ActionRunnable(helper, 4)
        task.run()
        assertEquals(-1L, helper.a.g)
        assertEquals(helper.a.e, helper.a.f)
        looper.idleFor(Duration.ofMillis(250))
        task.run()
        assertEquals(1, touches)
        // 250 ms at ramp value 0.5 and speed 2.
        assertEquals(500, scrolled)

        // Each stop condition, the list refusing to scroll or a.g set to 1, must turn r false
        // without scrolling further, so scrolled stays at 500.
        canScroll = false
        task.run()
        assertFalse(helper.r)
        helper.r = true
        canScroll = true
        helper.a.g = 1L
        task.run()
        assertFalse(helper.r)
        assertEquals(500, scrolled)
    }

    @Test
    fun mediaClientIsRemovedByItsBinder() {
        val service = a_2.Service()
        // Each Messenger wraps its own Handler, so the two binders differ and service.d holds two
        // entries.
        val clients = List(2) { a_2(service, a_2.Callbacks(Messenger(Handler(Looper.getMainLooper())))) }
        clients.forEach { service.d[(it.d.b as Messenger).binder] = it }
        ActionRunnable(clients[0], 5).run()
        assertEquals(listOf(clients[1]), service.d.values.toList())
    }

    @Test
    fun fastScrollerFadesOutFromStatesOneAndTwo() {
        val shown = g_2()
        ActionRunnable(shown, 6).run()
        assertEquals(0, shown.v)
        assertFalse(shown.u.isStarted)
        for (state in 1..2) {
            // A fresh g_2 for each state, with u's fraction set to 1, keeps the two checks apart.
            val scroller = g_2().apply { v = state; u.setCurrentFraction(1f) }
            ActionRunnable(scroller, 6).run()
            assertEquals(3, scroller.v)
            assertEquals(500L, scroller.u.duration)
            assertTrue(scroller.u.isStarted)
        }
    }

    @Test
    fun pendingItemAnimations() {
        ActionRunnable(RecyclerView(), 7).run()
        val animator = c_2()
        val view = RecyclerView().apply { G = animator }
        ActionRunnable(view, 7).run()
        animator.g.add("move")
        // With one entry in g the run throws, but only after g's contents have moved into j as one
        // list.
        assertThrows(ClassCastException::class.java) { ActionRunnable(view, 7).run() }
        assertTrue(animator.g.isEmpty())
        assertEquals(listOf(listOf("move")), animator.j)
    }

    @Test
    fun staggeredGapCheckRuns() {
        val manager = StaggeredGridLayoutManager()
        ActionRunnable(manager, 8).run()
        assertEquals(1, manager.gapChecks)
    }

    @Test
    fun billingServiceTimeoutDisconnectsAndReports() {
        // The 6 given to J_2 must be the first value logged, followed by W_2.k and the timeout
        // code; the connection reports that same W_2.k.
        val client = f_2().apply { state = 2 }
        val connection = J_2(client, 6)
        ActionRunnable(connection, 9).run()
        assertEquals(0, client.state)
        assertEquals(listOf(6, W_2.k, zzie.EXECUTE_ASYNC_TIMEOUT), client.logged.toList())
        assertSame(W_2.k, connection.reported)
    }
}
