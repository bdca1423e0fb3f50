// Stand-in for androidx.lifecycle's LifecycleRegistry: keeps the events it handles and hands each
// to the observers added. It has no owner, so observers get null as the source.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry {
    public final ArrayList<Lifecycle.Event> handled = new ArrayList<>();
    private final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public void a(LifecycleEventObserver observer) {
        // Unlike androidx, a late observer gets no replay of past events.
        observers.add(observer);
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        handled.add(event);
        for (LifecycleEventObserver observer : observers) {
            observer.onStateChanged(null, event);
        }
    }
}
