package dispatchers;

import android.os.Handler;

import coroutines.ResumeDispatcher;

public final class HandlerDispatcher extends ResumeDispatcher {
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
