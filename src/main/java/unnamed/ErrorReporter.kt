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

    /** The user later reports are filed under. */
    fun setUserId(userId: String) {
        Log.i(TAG, "User: $userId")
    }

    /** A key/value pair sent with later reports. */
    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key=$value")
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
