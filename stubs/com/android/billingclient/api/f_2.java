// Stand-in for the billing client, which is not rebuilt: it keeps what it is handed.
// It never connects to a store, so no purchase is ever made through it.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzie;

import java.util.List;

public class f_2 {
    public final Broadcasts f = new Broadcasts();
    public int state;
    // The last failed call logged: operation (or method name), result and error.
    public Object[] logged;

    public void u(int connectionState) {
        state = connectionState;
    }

    public void t(int operation, l_2 result, zzie error) {
        log(operation, result, error);
    }

    public void L(int operation, l_2 result, zzie error) {
        log(operation, result, error);
    }

    public void n(io.flutter.plugins.inapppurchase.f_2 listener, l_2 result, zzie error, Object data) {
        log("n", result, error);
        listener.a(result);
    }

    public void l(io.flutter.plugins.inapppurchase.f_2 listener, l_2 result, zzie error, Object data) {
        log("l", result, error);
        listener.e(result, (String) data);
    }

    public void p(io.flutter.plugins.inapppurchase.f_2 listener, l_2 result, zzie error, Object data) {
        log("p", result, error);
        listener.h(result, (List) data);
    }

    private void log(Object call, l_2 result, zzie error) {
        logged = new Object[] {call, result, error};
    }

    // The client's broadcast manager: b is the purchases-updated listener, or null.
    public static class Broadcasts {
        public PurchasesUpdatedListener b;
    }
}
