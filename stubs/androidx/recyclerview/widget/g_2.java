// Stand-in for RecyclerView's fast scroller: its state and show/hide animator.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class g_2 {
    public int v;
    public final ValueAnimator u = ValueAnimator.ofFloat(0f, 1f);
}
