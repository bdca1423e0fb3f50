// Stand-in for appcompat's action menu presenter: opens the overflow popup from view j.
package androidx.appcompat.widget;

import android.view.View;

import app.tasks.DispatchRunnable;

import menu.MenuCallback;

public class k_2 {
    public MenuCallback e;
    public View j;
    public f_2 u;
    public Runnable w;

    public boolean k() {
        if (w != null || j == null) {
            return false;
        }
        f_2 popup = new f_2();
        popup.e = j;
        w = new DispatchRunnable(2, popup, this);
        j.post(w);
        return true;
    }
}
