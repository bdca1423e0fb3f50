/*
 * Posts each block to its Handler's message queue, and needsDispatch answers true for every
 * context, so callers are always told to hand work over.
 */
package dispatchers;

import android.os.Handler;

import coroutines.Dispatcher;

public final class HandlerDispatcher extends Dispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean needsDispatch(Object context) {
        return true;
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        handler.post(block);
    }
}
