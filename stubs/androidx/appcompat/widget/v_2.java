// Stand-in for appcompat's font callback: hands a loaded typeface to its text helper on the main looper.
package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import app.tasks.DispatchRunnable;

import java.lang.ref.WeakReference;

public class v_2 {
    public final w a;

    public v_2(w helper) {
        a = helper;
    }

    public void c(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(3, new WeakReference<>(a), typeface));
    }
}
