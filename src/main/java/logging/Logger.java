/*
 * Writes an error-level Android log entry with tag, message and throwable.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void error(Throwable error, String tag, String message) {
        Log.e(tag, message, error);
    }
}
