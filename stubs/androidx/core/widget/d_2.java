// Stand-in for androidx.core's list auto-scroll helper: the state the scroll task reads.
package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

public class d_2 {
    public boolean r;
    public boolean p;
    public boolean q;
    public final a_2 a = new a_2();
    public View c;
    public ListView t;

    // True while the list can still scroll in the direction of the scroller's speed.
    public boolean e() {
        int direction = (int) Math.signum(a.d);
        return direction != 0 && t.canScrollList(direction);
    }
}
