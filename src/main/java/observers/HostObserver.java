/*
 * Lifecycle observer that, for kind 1, points a HostDispatcher at its host on ON_CREATE and sets
 * it back to null on ON_DESTROY, so the dispatcher follows the host.
 */
package observers;

import activity.HostDispatcher;
import activity.LifecycleHost;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class HostObserver implements LifecycleEventObserver {
    public final int kind;
    public final HostDispatcher dispatcher;
    public final LifecycleHost host;

    public HostObserver(int kind, HostDispatcher dispatcher, LifecycleHost host) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Observers of any other kind ignore every event.
        if (kind == 1) {
            // Other events, such as ON_START or ON_STOP, leave the host as it is.
            if (event == Lifecycle.Event.ON_CREATE) {
                dispatcher.setHost(host);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                dispatcher.setHost(null);
            }
        }
    }
}
