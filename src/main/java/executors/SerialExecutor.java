/*
 * enqueue and scheduleNext share the instance lock; active is the task last handed to the backing
 * executor, and null once the queue has run dry.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Hands the tasks to the backing executor one at a time, in the order enqueued.
public final class SerialExecutor {
    private final Executor backing;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor backing) {
        this.backing = backing;
    }

    public synchronized void enqueue(Runnable task) {
        // The wrapper's finally hands over the next task even when this one throws.
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        // Otherwise the running task's finally will reach this one.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            backing.execute(active);
        }
    }
}
