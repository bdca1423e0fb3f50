/*
 * Gives each host its own LifecycleRegistry, created with it and never replaced.
 */
package activity

import androidx.lifecycle.LifecycleRegistry

class LifecycleHost {
    val lifecycle = LifecycleRegistry()
}
