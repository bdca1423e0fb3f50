/*
 * Runs waiting callbacks once each: notifyReport copies and clears the list, then runs the copy; a
 * null notifier does nothing.
 */
package activity

class ReportNotifier {
    // Callbacks waiting for the report.
    val waiting = ArrayList<Runnable>()

    companion object {
        @JvmStatic
        fun notifyReport(notifier: ReportNotifier?) {
            val callbacks = notifier?.waiting?.toList() ?: return
            notifier.waiting.clear()
            callbacks.forEach { it.run() }
        }
    }
}
