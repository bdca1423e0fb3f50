// Stand-in for appcompat's text helper: m is set while an async font is pending.
package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.widget.TextView;

public class w {
    public boolean m;
    public final TextView a;
    public Typeface l;

    public w(TextView view) {
        a = view;
    }
}
