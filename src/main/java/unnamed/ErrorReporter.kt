package unnamed

import android.util.Log

/**
 * Where reports end up: breadcrumbs and non-fatal exceptions are written to the log under the
 * tag "ErrorReporter". One instance serves the whole process.
 */
class ErrorReporter private constructor() {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Non-fatal: $throwable", throwable)
    }

    companion object {
        private const val TAG = "ErrorReporter"

        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance

        @JvmStatic
        fun report(throwable: Throwable) = instance.recordException(throwable)
    }
}
