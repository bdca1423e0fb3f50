/*
 * Bundles several unrelated behaviours in one class, chosen by index at construction and acting on
 * the untyped value field. Each interface method casts value to the type it expects, so a call
 * works only on an instance built with the matching value; otherwise it fails with a
 * ClassCastException. The menu callbacks drive a cascading popup's hover timing and forward close
 * and open events. Profile-install results are logged and recorded on a receiver, and construct
 * builds objects for Gson. updateState and getState run a compare-and-set state machine over a
 * StateHolder, and the companion holds two stateless helpers.
 */
package helpers

import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray

import androidx.appcompat.widget.N_2
import androidx.appcompat.widget.k_2
import androidx.appcompat.widget.o_2
import androidx.media.h_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import common.InstanceSource

import coroutines.Scope

import datastore.CacheState
import datastore.ClosedState
import datastore.DataState
import datastore.FailedState
import datastore.InvalidState
import datastore.UninitializedState

import flows.StateHolder

import flowsupport.Markers

import inject.ValueProvider

import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.NoWhenBranchMatchedException

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupLevel
import menu.SubMenuModel

import profiles.InstallDiagnostics

class MultiHelper :
    InstanceSource,
    MenuCallback,
    o_2,
    InstallDiagnostics,
    ObjectConstructor<Any?>,
    N_2,
    ValueProvider
{
    // Selects the branch construct takes, and in the index-only constructor it also chooses what
    // value starts as.
    val index: Int
    @JvmField
    var value: Any? = null

    // Leaves value null and ignores the flag, so value must be set through the JvmField before any
    // method that casts it is called.
    constructor(index: Int, flag: Boolean) {
        this.index = index
    }

    constructor(index: Int) {
        this.index = index
        // Index 5 creates the holder used by updateState and getState, starting in the
        // uninitialized state; 14 creates an empty SparseIntArray; any other index creates an
        // AtomicInteger at zero.
        value = when (index) {
            5 -> {
                StateHolder(UninitializedState.INSTANCE)
            }

            14 -> {
                SparseIntArray()
            }

            else -> {
                AtomicInteger(0)
            }
        }
    }

    constructor(value: Any?, index: Int) {
        this.index = index
        this.value = value
    }

    constructor(flag: Boolean) {
        index = 6
        value = AtomicBoolean(flag)
    }

    constructor(map: Map<*, *>?) {
        index = 18
        value = map
    }

    // Only the block is kept; the scope is ignored.
    constructor(scope: Scope?, block: Function3<*, *, *, *>?) {
        index = 24
        value = block
    }

    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            // For a submenu, the whole tree from its parent's root is closed before the event is
            // forwarded.
            menu.parentMenu.rootMenu().close(false)
        }
        (value as k_2).e?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        val label: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        val tag = "ProfileInstaller"
        // Only the not-found, IO and parse results carry a Throwable in data and are logged as
        // errors with it; code 9 or any unknown code logs an empty message.
        if (code == 6 || code == 7 || code == 8) {
            Log.e(tag, label, data as Throwable?)
        } else {
            Log.d(tag, label)
        }

        (value as ProfileInstallReceiver).resultCode = code
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }


    // Cancels the delayed action that e posted for this menu, because e uses the menu as the
    // message token.
    override fun d(menu: MenuModel?, item: MenuEntry?) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun e(menu: MenuModel?, item: MenuEntry?) {
        (value as CascadingPopup).apply {
            // A null token removes every pending callback, so only the most recent hover can still
            // open a level.
            handler.removeCallbacksAndMessages(null)
            var nextLevel: PopupLevel? = null
            val list = this.showingMenus
            var position = 0
            val size = list.size
            // Finds the menu's position among the showing levels by identity; -1 means it is not
            // showing, and nothing is scheduled.
            while (true) {
                if (position >= size) {
                    position = -1
                    break
                }
                val level = list[position]
                if (menu === level.menu)
                    break
                ++position
            }
            if (position == -1)
                return
            // The level after the hovered one goes to the action, and for the last showing level
            // nextLevel stays null. Example: with three levels showing and the menu at position 1,
            // nextLevel is the level at position 2.
            if (++position < list.size)
                nextLevel = list[position]
            // Opens the next level after a short hover delay
            val action = h_2(1, this@MultiHelper, nextLevel, item, menu)
            val time = SystemClock.uptimeMillis() + 200L
            handler.postAtTime(action, menu, time)
        }
    }

    override fun onOpenSubMenu(item: SubMenuModel?): Boolean {
        if (item != null) {
            // Throws if the submenu has no menu item, before anything is forwarded.
            item.menuItem!!

            val bar = this.value as k_2
            val callback = bar.e
            if (callback != null) {
                return callback.onOpenSubMenu(item)
            }
        }
        // Returns false when item is null or there is no target to forward to.
        return false
    }

    override fun construct(): Any? {
        return when (this.index) {
            16 -> {
                // Index 16 needs a no-argument Constructor in value. A failure inside the
                // constructor is rethrown with its own cause unwrapped, and an access failure
                // becomes an AssertionError.
                val noArgsConstructor = value as Constructor<*>
                try {
                    noArgsConstructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke $noArgsConstructor with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke $noArgsConstructor with no args", e.targetException)
                } catch (e2: IllegalAccessException) {
                    throw AssertionError(e2)
                }
            }

            else -> {
                // Any other index treats value as the declared EnumSet type. Example:
                // EnumSet<Color> is a ParameterizedType whose first argument is Color's Class,
                // which gives an empty EnumSet of Color; a raw EnumSet, or a wildcard or
                // type-variable argument, throws JsonIOException.
                val type = value as Type
                if (type !is ParameterizedType)
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>)
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())

                // The element type is only known at runtime; the cast is erased
                @Suppress("UNCHECKED_CAST")
                EnumSet.noneOf(elementType as Class<Thread.State>)
            }
        }
    }

    override fun get(): Any? {
        return this.value
    }

    // Merges a new state into the holder without locks. Each pass recomputes the choice from a
    // fresh load and then calls compareAndSet. If another thread changed the holder between the
    // load and the store, the compare fails and the loop runs another pass.
    fun updateState(newState: CacheState) {
        var atomicValue: StateHolder
        var oldValue: Any?
        var selectedState: Any?

        do {
            atomicValue = (this.value as StateHolder)
            oldValue = atomicValue.load()
            val existingState = oldValue as CacheState?
            selectedState = existingState

            // Failed and uninitialized states are always replaced, and a closed state is always
            // kept. A DataState is replaced only by a strictly newer version, so an existing
            // version 3 with a new version 3 keeps the existing one.
            if (existingState is FailedState || existingState == UninitializedState.INSTANCE) {
                selectedState = newState
            } else if (existingState is DataState) {
                if (newState.version > existingState.version) {
                    selectedState = newState
                }
            } else if (existingState !is ClosedState) {
                // An invalid state, or any other subtype, is treated as impossible and throws
                // instead of being stored.
                if (existingState is InvalidState) {
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
                throw NoWhenBranchMatchedException()
            }

            // The holder keeps null as a marker object
            val nullMarker = Markers.NULL
            // Both sides are mapped so the compare is made against the form actually stored and
            // can succeed when the loaded value was null.
            if (oldValue == null) {
                oldValue = nullMarker
            }
            if (selectedState == null) {
                selectedState = nullMarker
            }
        } while (!atomicValue.compareAndSet(oldValue, selectedState))
    }

    fun getState(): CacheState? {
        // Returns the current state without waiting; for an index-5 instance it starts as the
        // uninitialized state.
        return (this.value as StateHolder).load() as CacheState?
    }

    companion object {
        /**
         * Lists transport names for a network. Null capabilities, or capabilities without
         * internet, give only "none". When several transports are present all are listed, so Wi-Fi
         * plus VPN gives wifi then vpn. The satellite check runs only on API 35 and later.
         */
        @JvmStatic
        fun getNetworkTransports(capabilities: NetworkCapabilities?): ArrayList<String> {
            return arrayListOf<String>().apply {
                // Networks without the internet capability get no transports and end up as "none".
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // Wi-Fi and Wi-Fi Aware are both reported as "wifi".
                    if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE))
                        add("wifi")

                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        this.add("ethernet")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        this.add("vpn")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        this.add("mobile")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        this.add("bluetooth")
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) {
                        this.add("satellite")
                    }


                    // An internet-capable network with none of the listed transports is reported
                    // as "other".
                    if (this.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        this.add("other")
                    }
                }

                if (this.isEmpty()) {
                    this.add("none")
                }
            }
        }

        /**
         * Counts how many batches of batchSize cover numItems by stepping through the items one at
         * a time. Example: 5 items with a batch size of 2 complete batches at items 2 and 4, and
         * the last item forms one partial batch, so the result is 3; zero items give 0.
         */
        @JvmStatic
        fun countBatches(numItems: Int, batchSize: Int): Int {
            var numBatches = 0
            var currentBatchCount = 0

            for (i in 0 until numItems) {
                currentBatchCount++
                if (currentBatchCount == batchSize) {
                    numBatches++
                    currentBatchCount = 0
                } else if (currentBatchCount > batchSize) {
                    currentBatchCount = 0
                    numBatches += 1
                    currentBatchCount++
                }
            }
            // After the loop any remaining items make one more, partial batch.
            if (currentBatchCount > 0) {
                numBatches++
                currentBatchCount = 0
            }
            return numBatches
        }
    }
}
