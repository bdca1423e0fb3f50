/*
 * Holds one mutable, nullable Runnable slot that any caller may set or clear.
 */
package activity

class DeferredRunner {
    var pendingRunnable: Runnable? = null
}
