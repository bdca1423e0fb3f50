/*
 * Runs one of several fixed actions chosen by kind, using a target and an argument supplied at
 * construction, so typeface updates, popup menu handling, billing timeout replies, loader delivery
 * and coroutine work can each be posted as a plain Runnable. Each branch casts target and argument
 * to the types it needs. Kinds 4, 6, 7, 8, 10, 11 and 12 report the same W_2.k result for a
 * timed-out billing call, while kind 9 cancels a Future that has not finished when it runs. The
 * default branch drains tasks from a BoundedDispatcher and is the only branch that reassigns
 * target, so the instance can be handed back to its dispatcher partway through the queue.
 */
package app.tasks;

import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.v_2;
import androidx.appcompat.widget.w;

import com.android.billingclient.api.W_2;
import com.android.billingclient.api.z_2;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;

import coroutines.DispatchException;
import coroutines.Dispatcher;
import coroutines.ExceptionHandlers;
import coroutines.ResumableContinuation;

import helpers.MultiHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import loader.LoadTask;

import scheduling.BoundedDispatcher;
import scheduling.Dispatching;

public final class DispatchRunnable implements Runnable {
    /**
     * Not final: the default branch replaces it with each next task taken from the queue.
     */
    public Object target;
    public final int kind;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                v_2 callback = (v_2) ((MultiHelper) this.target).value;
                // A null callback is skipped silently.
                if (callback != null) {
                    callback.c((Typeface) this.argument);
                    return;
                }
                return;
            case 1:
                ((ValueConsumer) this.target).accept(this.argument);
                return;
            case 2:
                androidx.appcompat.widget.k_2 popupHelper = (androidx.appcompat.widget.k_2) this.argument;
                View menuView = popupHelper.j;
                // The menu is only considered while the view is attached to a window, which is
                // when it has a window token.
                if (menuView != null && menuView.getWindowToken() != null) {
                    androidx.appcompat.widget.f_2 menu = (androidx.appcompat.widget.f_2) this.target;
                    // If b() already holds the menu is stored as is; otherwise it is stored only
                    // when e is non-null, after d(0, 0, false, false) has run.
                    if (!menu.b()) {
                        if (menu.e != null) {
                            menu.d(0, 0, false, false);
                            popupHelper.u = menu;
                        }
                    } else {
                        popupHelper.u = menu;
                    }
                }
                // w is cleared on every path, including when the view is detached or the menu is
                // not stored.
                popupHelper.w = null;
                return;
            case 3:
                // The weak reference lets the holder be collected before the typeface arrives; a
                // collected holder, or one with m unset, is skipped.
                WeakReference<w> weakReference = (WeakReference<w>) this.target;
                w holder = weakReference.get();
                if (holder != null && holder.m) {
                    holder.a.setTypeface((Typeface) this.argument);
                    // l keeps the typeface that was just applied to the view.
                    holder.l = (Typeface) this.argument;
                    return;
                }
                return;
            case 4:
                com.android.billingclient.api.f_2 billingClient = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 result = W_2.k;
                // The code 3 and the result are passed to L() tagged EXECUTE_ASYNC_TIMEOUT before
                // the same result reaches the listener.
                billingClient.L(3, result, zzie.EXECUTE_ASYNC_TIMEOUT);
                io.flutter.plugins.inapppurchase.f_2 listener = (io.flutter.plugins.inapppurchase.f_2) this.argument;
                listener.a(result);
                return;
            case 5:
                com.android.billingclient.api.f_2 billingClient2 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 billingResult2 = (com.android.billingclient.api.l_2) this.argument;
                // With no listener set the result is only logged; otherwise it is forwarded with a
                // null purchase list.
                if (billingClient2.f.b != null) {
                    billingClient2.f.b.onPurchasesUpdated(billingResult2, null);
                    return;
                } else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 6:
                com.android.billingclient.api.f_2 billingClient3 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 billingResult3 = W_2.k;
                billingClient3.L(13, billingResult3, zzie.EXECUTE_ASYNC_TIMEOUT);
                ((io.flutter.plugins.inapppurchase.f_2) this.argument).e(billingResult3, null);
                return;
            case 7:
                com.android.billingclient.api.f_2 billingClient4 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 billingResult4 = W_2.k;
                io.flutter.plugins.inapppurchase.f_2 client = (io.flutter.plugins.inapppurchase.f_2) this.argument;
                billingClient4.n(client, billingResult4, zzie.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            case 8:
                com.android.billingclient.api.f_2 billingClient5 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 billingResult5 = W_2.k;
                io.flutter.plugins.inapppurchase.f_2 client2 = (io.flutter.plugins.inapppurchase.f_2) this.argument;
                billingClient5.l(client2, billingResult5, zzie.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            case 9:
                Future<?> future = (Future<?>) this.target;
                // A task that already finished or was cancelled is left alone; otherwise
                // cancel(true) interrupts it, and the optional runnable in the argument then runs
                // so the caller can react.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable onTimeoutRunnable = (Runnable) this.argument;
                    if (onTimeoutRunnable != null) {
                        onTimeoutRunnable.run();
                    }
                }
                return;
            case 10:
                com.android.billingclient.api.f_2 billingClient6 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 result2 = W_2.k;
                billingClient6.L(7, result2, zzie.EXECUTE_ASYNC_TIMEOUT);
                z_2 details = new z_2(zzbt.zzk(), zzbt.zzk());
                io.flutter.plugins.inapppurchase.e_2 listener2 = (io.flutter.plugins.inapppurchase.e_2) this.argument;
                listener2.a(result2, details);
                return;
            case 11:
                com.android.billingclient.api.f_2 billingClient7 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 result3 = W_2.k;
                billingClient7.L(9, result3, zzie.EXECUTE_ASYNC_TIMEOUT);
                zzbt list = zzbt.zzk();
                ((io.flutter.plugins.inapppurchase.f_2) this.argument).h(result3, list);
                return;
            case 12:
                com.android.billingclient.api.f_2 billingClient8 = (com.android.billingclient.api.f_2) this.target;
                com.android.billingclient.api.l_2 billingResult6 = W_2.k;
                io.flutter.plugins.inapppurchase.f_2 client3 = (io.flutter.plugins.inapppurchase.f_2) this.argument;
                billingClient8.p(client3, billingResult6, zzie.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            case 13:
                LoadTask loadTask = (LoadTask) this.argument;
                Object result4 = this.target;
                // Cancellation decides which loader callback receives the result; status is set to
                // 3 afterwards on both paths.
                if (loadTask.cancelled.get()) {
                    loadTask.loader.dispatchOnCancelled(loadTask, result4);
                } else {
                    loadTask.loader.dispatchOnLoadComplete(loadTask, result4);
                }
                loadTask.status = 3;
                return;
            case 14:
                Dispatcher resumeDispatcher = (Dispatcher) this.target;
                ((ResumableContinuation) this.argument).resumeUndispatched(resumeDispatcher, Unit.INSTANCE);
                return;
            default:
                // tasksRun is never reset, so once it reaches 16 the yield check runs after every
                // further task: with 20 queued tasks behind the first, the check runs when the
                // 17th through 21st tasks are taken.
                int tasksRun = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.target).run();
                        } catch (Throwable error) {
                            // A task's own failure goes to the coroutine exception handler, so the
                            // loop keeps draining the queue.
                            ExceptionHandlers.handle(error, EmptyCoroutineContext.INSTANCE);
                        }
                        Runnable task = ((BoundedDispatcher) this.argument).nextTask();
                        // An empty queue ends the loop normally.
                        if (task == null) {
                            return;
                        }
                        // target is replaced before any redispatch, so a redispatched instance
                        // starts with the task just taken instead of losing it.
                        this.target = task;
                        // After 16 tasks in a row, hand the worker back to the dispatcher if it asks for it.
                        if (++tasksRun >= 16) {
                            BoundedDispatcher worker = (BoundedDispatcher) this.argument;
                            Dispatcher dispatcher = worker.dispatcher;
                            boolean needsDispatch;
                            try {
                                // If needsDispatch itself throws, the error is wrapped in
                                // DispatchException, which the outer catch then handles.
                                needsDispatch = dispatcher.needsDispatch(worker);
                            } catch (Throwable error) {
                                throw new DispatchException(error, dispatcher, worker);
                            }
                            if (needsDispatch) {
                                // The worker is handed back with this instance, and the loop stops
                                // here so the same task is not run twice.
                                Dispatching.dispatch(worker.dispatcher, worker, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable failure) {
                    // Failures not handled per task, from nextTask(), the dispatch check or the
                    // redispatch, first decrement the running worker count under the worker lock,
                    // then are rethrown unchanged.
                    BoundedDispatcher worker = (BoundedDispatcher) this.argument;
                    synchronized (worker.lock) {
                        BoundedDispatcher.runningWorkers.decrementAndGet(worker);
                    }
                    throw sneakyThrow(failure);
                }
        }
    }

    /**
     * Sets the same three fields as the other constructor, with argument passed first.
     */
    public DispatchRunnable(Object argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    // Rethrows any throwable unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
