package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandlers {
    // The failure goes to the current thread's handler, so the caller's loop goes on.
    public static void handle(Throwable error, CoroutineContext context) {
        Thread thread = Thread.currentThread();
        // Goes to whatever handler the running thread has; tests swap it in to collect failures.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
