package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resuming a continuation from suspendCoroutine a second time throws.
 */
class ResumableContinuation<T>(val continuation: Continuation<T>) {
    // Resumes at once on the calling thread; the dispatcher is not asked.
    fun resumeUndispatched(dispatcher: Dispatcher?, value: T) {
        continuation.resume(value)
    }
}
