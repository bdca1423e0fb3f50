// Stand-in for an appcompat view that refreshes its drawable state; counts the refreshes.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class D extends View {
    public Object p;
    public int refreshes;

    public D(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        refreshes++;
    }
}
