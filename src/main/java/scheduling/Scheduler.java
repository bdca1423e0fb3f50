/*
 * Pairs a SerialExecutor with one Runnable of work, both fixed at construction.
 */
package scheduling;

import executors.SerialExecutor;

public final class Scheduler {
    public final SerialExecutor executor;
    public final Runnable work;

    public Scheduler(SerialExecutor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}
