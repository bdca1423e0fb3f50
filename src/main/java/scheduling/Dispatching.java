/*
 * Calls a dispatcher and rethrows any failure, Errors included, as a DispatchException that names
 * the dispatcher and the context.
 */
package scheduling;

import coroutines.DispatchException;
import coroutines.Dispatcher;

public final class Dispatching {
    public static void dispatch(Dispatcher dispatcher, BoundedDispatcher context, Runnable block) {
        try {
            dispatcher.dispatch(context, block);
        } catch (Throwable error) {
            throw new DispatchException(error, dispatcher, context);
        }
    }
}
