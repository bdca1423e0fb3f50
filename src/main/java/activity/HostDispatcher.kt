package activity

// Follows the host it is attached to; null while detached.
class HostDispatcher {
    /**
     * HostObserver kind 1 sets it on ON_CREATE and clears it on ON_DESTROY.
     */
    var host: LifecycleHost? = null
}
