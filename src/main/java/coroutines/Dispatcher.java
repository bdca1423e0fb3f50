package coroutines;

public abstract class Dispatcher {
    // True when the dispatcher wants the work handed back to it rather than run in place.
    public abstract boolean needsDispatch(Object context);

    /**
     * Failures thrown here are wrapped in DispatchException by Dispatching.dispatch.
     */
    public abstract void dispatch(Object context, Runnable block);
}
