/*
 * Holds NULL, one shared object that is compared by identity.
 */
package flowsupport

object Markers {
    @JvmField
    val NULL = Any()
}
