/*
 * Wraps a dispatcher failure, keeping the cause and naming the dispatcher and the bounded context
 * in the message.
 */
package coroutines;

import scheduling.BoundedDispatcher;

public final class DispatchException extends RuntimeException {
    public DispatchException(Throwable cause, Dispatcher dispatcher, BoundedDispatcher context) {
        super("Dispatcher " + dispatcher + " failed for " + context, cause);
    }
}
