// Stand-in for RecyclerView's default item animator: its pending lists and durations.
package androidx.recyclerview.widget;

import java.util.ArrayList;

public class c_2 extends u_2 {
    public long c;
    public long d;
    public final ArrayList e = new ArrayList();
    public final ArrayList f = new ArrayList();
    public final ArrayList g = new ArrayList();
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
}
