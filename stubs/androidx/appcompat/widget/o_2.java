// Stand-in for appcompat's menu hover listener: d on exit, e on enter.
package androidx.appcompat.widget;

import menu.MenuEntry;
import menu.MenuModel;

public interface o_2 {
    void d(MenuModel menu, MenuEntry item);

    void e(MenuModel menu, MenuEntry item);
}
