/*
 * Carries a receiver and a parameter, and when run it applies the call chosen by index to them,
 * casting each to the type that call needs. The two fields mean different things for each index,
 * so a runnable must be built with values that match its index.
 */
package runnables

import activity.HostDispatcher
import activity.LifecycleHost

import android.app.job.JobParameters
import android.graphics.Typeface
import android.util.Log

import androidx.appcompat.widget.v_2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource

import coroutines.ResumableContinuation

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import dispatchers.HandlerDispatcher

import io.agora.agora_rtc_ng.TextureRenderer
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin

import java.util.ArrayList
import java.util.HashMap

import observers.HostObserver

import strictmode.PolicyViolation

class DispatchRunnable(
    val index: Int,
    val receiver: Any?,
    val parameter: Any?
) : Runnable {
    override fun run() {
        when (index) {
            0 -> (receiver as v_2).c(parameter as Typeface?)
            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            1 -> (receiver as JobInfoSchedulerService).jobFinished(parameter as JobParameters?, false)
            2 -> {
                val violation = parameter as PolicyViolation
                // The violation is logged and then thrown out of run on whichever thread runs it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (receiver as String?), violation)
                throw violation
            }
            3 -> {
                val host = receiver as LifecycleHost
                // The observer is built from the dispatcher and the host itself, then registered
                // on the host's lifecycle.
                val dispatcher = parameter as HostDispatcher?
                host.lifecycle.a(HostObserver(1, dispatcher, host))
            }
            4 -> TextureRenderer.a(receiver as TextureRenderer?, parameter as HashMap<*, *>?)
            5 -> FlutterFirebaseAuthPlugin.M(receiver as FlutterFirebaseAuthPlugin?, parameter as TaskCompletionSource<*>?)
            6 -> FlutterFirebaseCorePlugin.m(parameter as TaskCompletionSource<*>?, receiver as String?)
            // Sends a transport list built in advance, unlike the ActionRunnable path, which reads
            // the capabilities when it runs.
            7 -> (receiver as ConnectivityBroadcastReceiver).c.success(parameter as ArrayList<*>?)
            else -> (receiver as ResumableContinuation<Unit>).resumeUndispatched(parameter as HandlerDispatcher?, Unit)
        }
    }
}
