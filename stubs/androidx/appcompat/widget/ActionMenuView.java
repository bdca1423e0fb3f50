// Stand-in for appcompat's ActionMenuView: only its presenter.
package androidx.appcompat.widget;

public class ActionMenuView {
    public k_2 v;
}
