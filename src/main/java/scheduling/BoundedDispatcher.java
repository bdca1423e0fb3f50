/*
 * Caps concurrent workers on a Dispatcher: dispatch queues each task and claims a slot only when
 * one is free, and workers drain the shared queue through nextTask. The count changes only under
 * lock, beside a queue check, so a queued task is never left without a worker.
 */
package scheduling;

import app.tasks.DispatchRunnable;

import coroutines.Dispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Runs queued tasks on its dispatcher with at most `parallelism` workers at once.
public final class BoundedDispatcher {
    /**
     * Atomic access to workers; it is public, so outside code can read the live count.
     */
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> runningWorkers =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "workers");

    public final Dispatcher dispatcher;
    public final Object lock = new Object();
    private final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int workers;

    public BoundedDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    public void dispatch(Runnable task) {
        queue.add(task);
        synchronized (lock) {
            // A full set of workers will reach this task through nextTask, so no new worker is
            // started.
            if (workers >= parallelism) {
                return;
            }
            runningWorkers.incrementAndGet(this);
        }
        // The task taken may not be the one just added; if another worker emptied the queue first,
        // nextTask has already given this slot back.
        Runnable first = nextTask();
        if (first != null) {
            Dispatching.dispatch(dispatcher, this, new DispatchRunnable(this, first, 15, false));
        }
    }

    // The next queued task, or null once none is left; then the worker's slot is given back.
    public Runnable nextTask() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            // Re-checking under the lock catches a task added after the poll, whose dispatch call
            // saw no free slot and returned.
            synchronized (lock) {
                runningWorkers.decrementAndGet(this);
                if (queue.isEmpty()) {
                    return null;
                }
                runningWorkers.incrementAndGet(this);
            }
        }
    }
}
