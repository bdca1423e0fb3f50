package loader;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final Loader loader;
    // 3 once the result was handed to the loader.
    public volatile int status;

    public LoadTask(Loader loader) {
        this.loader = loader;
        // Registers itself on the loader, replacing any task it held.
        loader.task = this;
    }
}
