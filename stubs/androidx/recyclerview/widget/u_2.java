// Stand-in for RecyclerView's item animator base.
package androidx.recyclerview.widget;

public class u_2 {
}
