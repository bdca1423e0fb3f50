// Stand-in for appcompat's overflow popup: records that it was shown.
package androidx.appcompat.widget;

import android.view.View;

public class f_2 {
    public View e;
    public boolean showing;

    public boolean b() {
        return showing;
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
    }
}
