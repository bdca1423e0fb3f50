/*
 * Checks ActionRunnable in package runnables across kinds 0 to 9 except 8, against targets from
 * this program and from plugin libraries. Each test builds its target, runs one or more
 * ActionRunnables on it and asserts the resulting state; the tests share only the application
 * context.
 */
package runnables

import activity.DeferredRunner
import activity.ReportNotifier
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.appcompat.widget.v_2
import androidx.appcompat.widget.w
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.FirebaseInstallations
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import executors.SerialExecutor
import helpers.MultiHelper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformViewsController
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import scheduling.Scheduler

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun typefaceCallbackTypeIsChecked() {
        // Kind 0 runs on a v_2 target, while another type, here a String, must fail with
        // ClassCastException.
        ActionRunnable(v_2(w(TextView(context))), 0).run()
        assertThrows(ClassCastException::class.java) { ActionRunnable("text", 0).run() }
    }

    @Test
    fun serialJobRunsInOrderWithOtherWork() {
        val backing = ArrayDeque<Runnable>()
        val order = ArrayList<String>()
        val executor = SerialExecutor(Executor { backing.add(it) })
        executor.enqueue { order.add("before") }
        // The job must join the same SerialExecutor queue: backing still holds only the first
        // task, and draining it runs before, job and after in that order.
        ActionRunnable(Scheduler(executor) { order.add("job") }, 1).run()
        executor.enqueue { order.add("after") }
        assertEquals(1, backing.size)
        // Running backing's head each time acts as a one-thread executor; each finished task's
        // finally adds the next one to backing.
        while (backing.isNotEmpty()) backing.removeFirst().run()
        assertEquals(listOf("before", "job", "after"), order)
    }

    @Test
    fun processPausesAndStopsOnlyWhenNothingResumedOrStarted() {
        val owner = ProcessLifecycleOwner().apply { resumedCounter = 1; startedCounter = 1 }
        val events = owner.registry.handled
        // With both counters at 1 nothing is sent; at resumedCounter 0 one ON_PAUSE is sent, and
        // with startedCounter also 0 the run sends ON_PAUSE again, then ON_STOP, and sets
        // stopSent.
        ActionRunnable(owner, 2).run()
        assertEquals(emptyList<Event>(), events)
        owner.resumedCounter = 0
        ActionRunnable(owner, 2).run()
        assertEquals(listOf(Event.ON_PAUSE), events)
        owner.startedCounter = 0
        ActionRunnable(owner, 2).run()
        assertEquals(listOf(Event.ON_PAUSE, Event.ON_PAUSE, Event.ON_STOP), events)
        assertTrue(owner.stopSent)
    }

    @Test
    fun deferredRunnableRunsOnceAndStaysWhenItThrows() {
        var runs = 0
        val runner = DeferredRunner().apply { pendingRunnable = Runnable { runs++ } }
        // Kind 4 runs and clears pendingRunnable, so the second run finds nothing; a throwing
        // runnable stays set, so clearing happens only after a normal run.
        ActionRunnable(runner, 4).run()
        ActionRunnable(runner, 4).run()
        assertEquals(1, runs)
        assertNull(runner.pendingRunnable)
        val failing = Runnable { throw IllegalStateException() }
        runner.pendingRunnable = failing
        assertThrows(IllegalStateException::class.java) { ActionRunnable(runner, 4).run() }
        assertSame(failing, runner.pendingRunnable)
    }

    @Test
    fun waitingReportCallbacksRunOnce() {
        var runs = 0
        val notifier = ReportNotifier().apply { waiting += listOf(Runnable { runs++ }, Runnable { runs++ }) }
        // The second run must find no callbacks left, so each one ran exactly once.
        ActionRunnable(notifier, 5).run()
        ActionRunnable(notifier, 5).run()
        assertEquals(2, runs)
    }

    @Test
    fun pluginHooksRun() {
        val installations = FirebaseInstallations()
        val views = PlatformViewsController()
        val source = TaskCompletionSource<Any>()
        // Kinds 3, 6 and 7 must each leave their target's ran or complete flag true.
        ActionRunnable(installations, 3).run()
        ActionRunnable(views, 6).run()
        ActionRunnable(source, 7).run()
        assertTrue(installations.ran && views.ran && source.complete)
    }

    @Test
    fun connectivitySendsActiveNetworkTransports() {
        // The active network is given internet-capable WiFi, so kind 9 must send the transport
        // list, here only wifi, once to the event sink in c.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val sent = ArrayList<Any?>()
        val receiver = ConnectivityBroadcastReceiver().apply {
            b = MultiHelper(manager, 0)
            c = EventChannel.EventSink { sent.add(it) }
        }
        ActionRunnable(receiver, 9).run()
        assertEquals(listOf(listOf("wifi")), sent)
    }
}
