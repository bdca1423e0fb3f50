package menu

import android.os.Handler

interface MenuCallback {
    fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(item: SubMenuModel?): Boolean
}

open class MenuModel {
    var closed = false

    fun close(allMenusAreClosing: Boolean) {
        closed = true
    }

    open fun rootMenu(): MenuModel = this
}

class SubMenuModel(val parentMenu: MenuModel, val menuItem: MenuEntry?) : MenuModel() {
    /**
     * Walks up the parents, so a nested submenu reports the outermost menu.
     */
    override fun rootMenu(): MenuModel = parentMenu.rootMenu()
}

// A menu item; subMenu is the menu it opens, if any.
class MenuEntry(var subMenu: SubMenuModel? = null)

// One showing level of a cascading popup.
class PopupLevel(val menu: MenuModel)

class CascadingPopup(val handler: Handler) {
    /**
     * Levels are appended, so the last entry is the most recently opened one.
     */
    val showingMenus = ArrayList<PopupLevel>()
}
