/*
 * Declares callbacks for a result code with optional serializable data, and for a diagnostic.
 */
package profiles

import java.io.Serializable

interface InstallDiagnostics {
    fun onResultReceived(code: Int, data: Serializable?)

    fun onDiagnosticReceived()
}
