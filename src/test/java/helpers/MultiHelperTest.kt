/*
 * Checks MultiHelper, which picks its behavior from its target and a kind number: menu hover and
 * callbacks, profile install logging, reflective construction, cache state updates, and the static
 * network and batch helpers. Robolectric provides the Android classes, the main looper clock and
 * log capture.
 */
package helpers

import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.widget.k_2
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.gson.JsonIOException
import datastore.ClosedState
import datastore.DataState
import datastore.FailedState
import datastore.InvalidState
import datastore.UninitializedState
import flows.StateHolder
import java.io.IOException
import java.time.Duration
import java.util.EnumSet
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupLevel
import menu.SubMenuModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class MultiHelperTest {
    /**
     * Its constructor always throws, so construct() has a failing constructor to call.
     */
    class Failing {
        init {
            throw IllegalStateException("boom")
        }
    }

    /**
     * Never read as values; only their generic field types are fetched by reflection, giving
     * EnumSet<Thread.State> and EnumSet<*>.
     */
    private val states: EnumSet<Thread.State>? = null
    private val anyStates: EnumSet<*>? = null

    @Test
    fun hoverOpensHoveredSubmenuAfterDelay() {
        val looper = shadowOf(Looper.getMainLooper())
        val popup = CascadingPopup(Handler(Looper.getMainLooper()))
        val first = MenuModel()
        val second = MenuModel()
        popup.showingMenus += listOf(PopupLevel(first), PopupLevel(second))
        val item = MenuEntry()
        item.subMenu = SubMenuModel(first, item)
        val helper = MultiHelper(popup, 0)
        // Called in this order, e and d on the same menu and item, then e on a menu that is not
        // showing, must leave nothing opened after 200 ms.
        helper.e(first, item)
        helper.d(first, item)
        helper.e(MenuModel(), item)
        looper.idleFor(Duration.ofMillis(200))
        assertFalse(second.closed)
        assertEquals(2, popup.showingMenus.size)

        // A single e on a showing menu acts exactly 200 ms later: at 199 ms the second level is
        // untouched, and at 200 ms it is closed and item.subMenu's level is shown last.
        helper.e(first, item)
        looper.idleFor(Duration.ofMillis(199))
        assertFalse(second.closed)
        looper.idleFor(Duration.ofMillis(1))
        assertTrue(second.closed)
        assertSame(item.subMenu, popup.showingMenus.last().menu)
    }

    @Test
    fun menuCallbacksGoToPresenterCallback() {
        val presenter = k_2()
        val helper = MultiHelper(presenter, 0)
        val root = MenuModel()
        val sub = SubMenuModel(root, MenuEntry())
        // Before presenter.e is set, opening a submenu must report false.
        assertFalse(helper.onOpenSubMenu(sub))
        val calls = ArrayList<Any?>()
        // Records root.closed at call time, so the root must already be closed when the callback
        // is handed the submenu.
        presenter.e = object : MenuCallback {
            override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
                calls.addAll(listOf(root.closed, menu))
            }

            override fun onOpenSubMenu(item: SubMenuModel?) = true
        }
        helper.onCloseMenu(sub, true)
        assertEquals(listOf(true, sub), calls)
        assertTrue(helper.onOpenSubMenu(sub))
        // A null submenu is refused even with a callback set.
        assertFalse(helper.onOpenSubMenu(null))
    }

    @Test
    fun installResultsAreLoggedAndKept() {
        val receiver = ProfileInstallReceiver()
        val helper = MultiHelper(receiver, 0)
        // Code 1 and the diagnostic log at DEBUG, code 7 logs at ERROR with its exception
        // attached, and resultCode must end at 7, the later code.
        helper.onResultReceived(1, null)
        helper.onResultReceived(7, IOException("disk"))
        helper.onDiagnosticReceived()
        assertEquals(7, receiver.resultCode)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("RESULT_INSTALL_SUCCESS", "RESULT_IO_EXCEPTION", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.msg })
        assertEquals(listOf(Log.DEBUG, Log.ERROR, Log.DEBUG), logs.map { it.type })
        assertEquals("disk", logs[1].throwable.message)
    }

    @Test
    fun constructsByConstructorOrAsEmptyEnumSet() {
        // Kind 16 calls the given no-argument constructor; a throw from that constructor comes
        // back as the cause of a RuntimeException.
        assertEquals("", MultiHelper(StringBuilder::class.java.getConstructor(), 16).construct().toString())
        val failure = assertThrows(RuntimeException::class.java) {
            MultiHelper(Failing::class.java.getConstructor(), 16).construct()
        }
        assertEquals("boom", failure.cause!!.message)
        val type = javaClass.getDeclaredField("states").genericType
        // Kind 0 on an EnumSet type with a concrete enum argument gives an empty set of that enum,
        // while the raw class and the wildcard form, which name no concrete enum, must fail with
        // JsonIOException.
        assertEquals(EnumSet.noneOf(Thread.State::class.java), MultiHelper(type, 0).construct())
        assertThrows(JsonIOException::class.java) { MultiHelper(EnumSet::class.java, 0).construct() }
        val wildcard = javaClass.getDeclaredField("anyStates").genericType
        assertThrows(JsonIOException::class.java) { MultiHelper(wildcard, 0).construct() }
    }

    @Test
    fun cacheStateFollowsUpdateRules() {
        // Kind 5 starts from the shared UninitializedState.
        val helper = MultiHelper(5)
        assertSame(UninitializedState.INSTANCE, helper.getState())
        val first = DataState(1)
        helper.updateState(first)
        // An update with the same version as the current DataState is ignored, and a higher
        // version replaces it.
        helper.updateState(DataState(1))
        assertSame(first, helper.getState())
        val newer = DataState(2)
        helper.updateState(newer)
        assertSame(newer, helper.getState())

        // Assigning value swaps the holder directly; from a FailedState a ClosedState is taken,
        // and once closed, a later DataState is ignored even with a higher version.
        helper.value = StateHolder(FailedState(0))
        val closed = ClosedState(3)
        helper.updateState(closed)
        helper.updateState(DataState(9))
        assertSame(closed, helper.getState())
        helper.value = StateHolder(InvalidState(0))
        // Updating from an InvalidState must throw IllegalStateException here.
        assertThrows(IllegalStateException::class.java) { helper.updateState(first) }
    }

    @Test
    fun networkTransports() {
        fun transports(capability: Boolean, vararg types: Int) =
            MultiHelper.getNetworkTransports(ShadowNetworkCapabilities.newInstance().also {
                if (capability) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                types.forEach { type -> shadowOf(it).addTransportType(type) }
            })
        // Null capabilities, or capabilities without internet, give none whatever the transports;
        // internet with no transport gives other, and WIFI_AWARE is reported as wifi, next to
        // cellular's mobile.
        assertEquals(listOf("none"), MultiHelper.getNetworkTransports(null))
        assertEquals(listOf("none"), transports(false, NetworkCapabilities.TRANSPORT_WIFI))
        assertEquals(listOf("other"), transports(true))
        assertEquals(listOf("wifi", "mobile"), transports(true, NetworkCapabilities.TRANSPORT_WIFI_AWARE, NetworkCapabilities.TRANSPORT_CELLULAR))
    }

    @Test
    fun batchCountIncludesPartialBatch() {
        // 5 items in batches of 2 need 3 batches, the last holding one item; 4 items fill exactly
        // 2.
        assertEquals(3, MultiHelper.countBatches(5, 2))
        assertEquals(2, MultiHelper.countBatches(4, 2))
    }
}
