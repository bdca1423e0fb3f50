// Stand-in for RecyclerView: only its item animator.
package androidx.recyclerview.widget;

public class RecyclerView {
    public u_2 G;
}
