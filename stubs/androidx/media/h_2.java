// Stand-in for an androidx task whose kind 1 is the cascading popup's hover step.
package androidx.media;

import helpers.MultiHelper;

import menu.CascadingPopup;
import menu.MenuEntry;
import menu.PopupLevel;

public class h_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public h_2(int kind, Object a, Object b, Object c, Object d) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // a: helper over the popup, b: next level or null, c: hovered item, d: hovered menu.
            CascadingPopup popup = (CascadingPopup) ((MultiHelper) a).value;
            if (b != null) {
                ((PopupLevel) b).getMenu().close(false);
            }
            MenuEntry item = (MenuEntry) c;
            if (item != null && item.getSubMenu() != null) {
                popup.getShowingMenus().add(new PopupLevel(item.getSubMenu()));
            }
        }
    }
}
