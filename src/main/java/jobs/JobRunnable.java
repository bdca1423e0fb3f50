/*
 * Runs a Scheduler's work when kind is 8; other kinds do nothing, and a target that is not a
 * Scheduler fails the cast.
 */
package jobs;

import scheduling.Scheduler;

public final class JobRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public JobRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((Scheduler) target).work.run();
        }
    }
}
