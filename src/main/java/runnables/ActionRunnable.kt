/*
 * Defers one of several actions to whoever runs it. operationIndex chooses the action, and
 * callback is cast to the type that action needs; a mismatched callback fails with a
 * ClassCastException only when run. Several branches just forward to a static method of the
 * callback's class.
 */
package runnables

import activity.DeferredRunner
import activity.ReportNotifier

import android.net.ConnectivityManager

import androidx.appcompat.widget.v_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.FirebaseInstallations

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import executors.SerialExecutor

import helpers.MultiHelper

import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import jobs.JobRunnable

import scheduling.Scheduler

class ActionRunnable(
    val callback: Any?,
    val operationIndex: Int
) : Runnable {
    override fun run() {
        when (this.operationIndex) {
            // Only verifies that the callback has the expected type
            0 -> this.callback as v_2

            1 -> {
                // Builds a JobRunnable on the scheduler with index 8 and queues it on the
                // scheduler's serial executor instead of running it here.
                val scheduler = this.callback as Scheduler
                val job = JobRunnable(scheduler, 8)
                (scheduler.executor as SerialExecutor).enqueue(job)
            }

            // Delayed pause and stop dispatch
            2 -> {
                val owner = callback as ProcessLifecycleOwner
                owner.apply {
                    // Pause is sent only if resumedCounter is still zero when this runs. Stop is
                    // sent only if startedCounter is zero and pause was already sent, so stop
                    // never goes out without a prior pause.
                    if (resumedCounter != 0) return@apply
                    pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                owner.apply {
                    if (startedCounter != 0 || !pauseSent)
                        return@apply

                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    stopSent = true
                }
            }

            3 -> FirebaseInstallations.d(this.callback as FirebaseInstallations?)

            4 -> (this.callback as DeferredRunner).apply {
                // The pending runnable runs at most once, but it is cleared only after it returns,
                // so it stays set if it throws.
                val runnable = pendingRunnable
                if (runnable != null) {
                    runnable.run()
                    pendingRunnable = null
                }
            }

            5 -> ReportNotifier.notifyReport(this.callback as ReportNotifier?)

            6 -> PlatformViewsController.b(this.callback as PlatformViewsController?)

            7 -> FlutterFirebasePluginRegistry.a(this.callback as TaskCompletionSource<*>?)

            else -> {
                // Reads the capabilities of the network active at the time this runs and passes
                // the transport names built by getNetworkTransports to success.
                val receiver = this.callback as ConnectivityBroadcastReceiver
                val events = receiver.c
                val manager = receiver.b.value as ConnectivityManager
                events.success(MultiHelper.getNetworkTransports(manager.getNetworkCapabilities(manager.activeNetwork)))
            }
        }
    }
}
