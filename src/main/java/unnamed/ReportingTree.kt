package unnamed

import android.util.Log
import timber.log.Timber

/**
 * Sends what is logged to the ErrorReporter: an error with a throwable is recorded as a non-fatal
 * exception, everything else is kept as a breadcrumb.
 */
class ReportingTree(private val errorReporter: ErrorReporter) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.ERROR && t != null) {
            errorReporter.recordException(t)
        } else {
            errorReporter.log(if (tag != null) "$tag: $message" else message)
        }
    }
}
