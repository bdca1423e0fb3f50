/*
 * Declares a source that hands back one value, possibly null, per call.
 */
package common

interface InstanceSource {
    fun get(): Any?
}
