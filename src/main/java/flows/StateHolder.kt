package flows

import flowsupport.Markers
import java.util.concurrent.atomic.AtomicReference

// Keeps null as Markers.NULL; load() gives null back for it.
class StateHolder(initial: Any?) {
    private val ref = AtomicReference(initial ?: Markers.NULL)

    fun load(): Any? = ref.get().takeUnless { it === Markers.NULL }

    /**
     * expect must be the stored object itself, Markers.NULL for a null state, since comparison is
     * by identity.
     */
    fun compareAndSet(expect: Any?, update: Any?): Boolean = ref.compareAndSet(expect, update)
}
