/*
 * Runs one of several fixed actions on a stored target, chosen by an integer kind, so each action
 * can be posted to a handler, executor or view as a plain Runnable. The constructor pairs the
 * target with the kind, and run() casts the target to the type that kind expects, so a mismatched
 * pair fails with a ClassCastException only when run. Kinds 0 through 8 each have their own
 * branch, and any other kind falls to the default billing branch. Kind 4 reposts this same
 * instance on every animation frame until its own checks clear the helper's r flag.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.D;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.u_2;

import com.android.billingclient.api.J_2;
import com.android.billingclient.api.W_2;
import com.google.android.gms.internal.play_billing.zzie;

import compat.TypeChecks;

import helpers.MultiHelper;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger;

public final class ActionRunnable implements Runnable {
    public final Object target;
    /**
     * Selects the branch in run(); both fields are fixed at construction.
     */
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Object info = ((MultiHelper) target).value;
                break;
            // Catches and logs any Exception so a failing task does not escape to the thread
            // running this wrapper; Errors are not caught and still propagate.
            case 1:
                try {
                    ((Runnable) target).run();
                } catch (Exception e) {
                    Logger.error(e, "Executor", "Background execution failure.");
                }
                break;
            case 2:
                D view = (D) target;
                // p is cleared before drawableStateChanged() so the state refresh already sees it
                // as null.
                view.p = null;
                view.drawableStateChanged();
                break;
            case 3:
                ActionMenuView menuView = ((Toolbar) target).a;
                // Either the menu view or its presenter may be null, in which case nothing
                // happens.
                if (menuView != null) {
                    androidx.appcompat.widget.k_2 presenter = menuView.v;
                    if (presenter != null) {
                        presenter.k();
                    }
                }
                break;
            case 4:
                androidx.core.widget.d_2 scrollHelper = (androidx.core.widget.d_2) target;
                // Nothing runs unless r is set; clearing r is how this loop ends, since the
                // instance reposts itself only from the final scrolling branch.
                if (scrollHelper.r) {
                    androidx.core.widget.a_2 scroller = scrollHelper.a;
                    // p marks the first frame: it resets the scroller so e and f hold the current
                    // time, g is -1 and h is 0.5 before any delta is computed.
                    if (scrollHelper.p) {
                        scrollHelper.p = false;
                        scroller.e = AnimationUtils.currentAnimationTimeMillis();
                        scroller.g = -1L;
                        scroller.f = scroller.e;
                        scroller.h = 0.5f;
                    }
                    // Right after a reset g is -1, so this timed stop only applies once g holds a
                    // positive time; the loop then ends once more than i milliseconds have passed
                    // since g.
                    if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
                        scrollHelper.r = false;
                    } else if (!scrollHelper.e()) {
                        scrollHelper.r = false;
                    } else {
                        if (scrollHelper.q) {
                            // A single ACTION_CANCEL event is sent the first time so the list
                            // drops any touch it was tracking before it is scrolled by code.
                            scrollHelper.q = false;
                            long uptime = SystemClock.uptimeMillis();
                            // Both event times use the uptime clock; the event is recycled right
                            // after it is delivered.
                            MotionEvent e = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            scrollHelper.c.onTouchEvent(e);
                            e.recycle();
                        }
                        // f is the timestamp set by the reset above; a zero value means no start
                        // was recorded, so no elapsed time can be measured.
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long nowInMillis = AnimationUtils.currentAnimationTimeMillis();
                        float interpolation = scroller.a(nowInMillis);
                        // Elapsed time runs from the previous frame and f is advanced to now, so
                        // each frame scrolls only by its own share of time.
                        long elapsed = nowInMillis - scroller.f;
                        scroller.f = nowInMillis;
                        // The factor -4x²+4x is 0 at x = 0 and x = 1 and reaches its peak of 1 at
                        // x = 0.5; e.g. 16 ms elapsed, x = 0.5 and d = 2 give 16 × 1 × 2 = 32,
                        // truncated to an int.
                        int delta = (int) (elapsed * ((-4.0f * interpolation * interpolation) + (4.0f * interpolation)) * scroller.d);
                        scrollHelper.t.scrollListBy(delta);
                        // Reposting this instance runs the next frame, so scrolling continues
                        // until r is cleared.
                        scrollHelper.c.postOnAnimation(this);
                    }
                }
                break;
            case 5:
                androidx.media.a_2 connection = (androidx.media.a_2) target;
                connection.f.d.remove(((Messenger) connection.d.b).getBinder());
                break;
            case 6:
                androidx.recyclerview.widget.g_2 scrollbar = (androidx.recyclerview.widget.g_2) target;
                int state = scrollbar.v;
                ValueAnimator valueAnimator = scrollbar.u;
                // State 1 cancels its running animation and then falls through; state 2 goes
                // straight to the fade; any other state leaves everything unchanged.
                if (state != 1) {
                    if (state != 2) {
                        break;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // v becomes 3 before the animation starts, so a later run sees state 3 and does
                // nothing.
                scrollbar.v = 3;
                // Animates from whatever value is current down to 0 over 500 ms, so an interrupted
                // animation continues from where it stopped rather than jumping.
                valueAnimator.setFloatValues((float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            case 7:
                RecyclerView recyclerView = (RecyclerView) target;
                u_2 animator = recyclerView.G;
                if (animator != null) {
                    androidx.recyclerview.widget.c_2 itemAnimator = (androidx.recyclerview.widget.c_2) animator;
                    ArrayList removals = itemAnimator.e;
                    boolean noRemovals = removals.isEmpty();
                    ArrayList moves = itemAnimator.g;
                    boolean noMoves = moves.isEmpty();
                    ArrayList changes = itemAnimator.h;
                    boolean noChanges = changes.isEmpty();
                    ArrayList additions = itemAnimator.f;
                    boolean noAdditions = additions.isEmpty();
                    // Nothing is done when all four pending lists are empty.
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                        Iterator iterator = removals.iterator();
                        if (iterator.hasNext()) {
                            iterator.next().getClass();
                            throw new ClassCastException();
                        }
                        removals.clear();
                        if (!noMoves) {
                            ArrayList group = new ArrayList();
                            group.addAll(moves);
                            itemAnimator.j.add(group);
                            moves.clear();
                            if (!noRemovals) {
                                TypeChecks.fail(group.get(0));
                                throw null;
                            }
                            Iterator groupIterator = group.iterator();
                            if (groupIterator.hasNext()) {
                                TypeChecks.fail(groupIterator.next());
                                throw null;
                            }
                            group.clear();
                            itemAnimator.j.remove(group);
                        }
                        if (!noChanges) {
                            ArrayList group = new ArrayList();
                            group.addAll(changes);
                            itemAnimator.k.add(group);
                            changes.clear();
                            if (!noRemovals) {
                                TypeChecks.fail(group.get(0));
                                throw null;
                            }
                            Iterator groupIterator = group.iterator();
                            if (groupIterator.hasNext()) {
                                TypeChecks.fail(groupIterator.next());
                                throw null;
                            }
                            group.clear();
                            itemAnimator.k.remove(group);
                        }
                        if (!noAdditions) {
                            ArrayList group = new ArrayList();
                            group.addAll(additions);
                            itemAnimator.i.add(group);
                            additions.clear();
                            if (!noRemovals || !noMoves || !noChanges) {
                                Math.max(!noMoves ? itemAnimator.c : 0L, !noChanges ? itemAnimator.d : 0L);
                                group.get(0).getClass();
                                throw new ClassCastException();
                            }
                            Iterator groupIterator = group.iterator();
                            if (groupIterator.hasNext()) {
                                groupIterator.next().getClass();
                                throw new ClassCastException();
                            }
                            group.clear();
                            itemAnimator.i.remove(group);
                        }
                    }
                }
                break;
            case 8:
                ((StaggeredGridLayoutManager) target).J();
                break;
            // Any kind outside 0 to 8 lands here, so the target must then be a J_2; the same W_2.k
            // result goes to t() tagged EXECUTE_ASYNC_TIMEOUT and is then handed to c().
            default:
                J_2 serviceConnection = (J_2) target;
                com.android.billingclient.api.f_2 billingClient = serviceConnection.e;
                billingClient.u(0);
                com.android.billingclient.api.l_2 result = W_2.k;
                billingClient.t(serviceConnection.d, result, zzie.EXECUTE_ASYNC_TIMEOUT);
                serviceConnection.c(result);
                break;
        }
    }

    // Always runs kind 0; the given kind is ignored.
    public ActionRunnable(MultiHelper target, int kind) {
        this.kind = 0;
        this.target = target;
    }
}
