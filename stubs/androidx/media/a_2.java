// Stand-in for androidx.media's client connection record.
package androidx.media;

import android.os.IBinder;

import java.util.HashMap;

public class a_2 {
    public final Service f;
    public final Callbacks d;

    public a_2(Service service, Callbacks callbacks) {
        f = service;
        d = callbacks;
    }

    // The media service: its client connections by the client's Messenger binder.
    public static class Service {
        public final HashMap<IBinder, a_2> d = new HashMap<>();
    }

    // The client's callbacks: b is its Messenger.
    public static class Callbacks {
        public final Object b;

        public Callbacks(Object messenger) {
            b = messenger;
        }
    }
}
