package unnamed

import timber.log.Timber

/**
 * The app's crash-reporting facade. Breadcrumbs (log, info, warn, logError...) and non-fatal
 * reports (report, recordException, error, e...) go to the trees planted on Logger; the
 * ReportingTree planted by LeanbackApplication passes them on to the ErrorReporter. A tag set with
 * tag() applies to the next entry from the same thread only.
 */
class CrashReporter2 {

    /** Takes a failure that is to be reported rather than thrown. */
    fun interface Sink {
        fun fail(throwable: Throwable)
    }

    open class Reporter : Sink {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun setTag(tag: String) = tag(tag)

        // Breadcrumbs: kept with the next report, not reported on their own.
        fun log(message: String, vararg args: Any?) = Timber.i(message, *args)

        fun log(priority: Int, message: String) = Timber.log(priority, message)

        fun log(throwable: Throwable) = Timber.i(throwable)

        fun logMessage(message: String) = Timber.i(message)

        fun info(message: String) = Timber.i(message)

        fun d(throwable: Throwable) = Timber.d(throwable)

        fun warn(message: String) = Timber.w(message)

        fun logWarning(message: String, vararg args: Any?) = Timber.w(message, *args)

        fun logError(throwable: Throwable) = Timber.w(throwable)

        fun logError(message: String) = Timber.w(message)

        fun logException(throwable: Throwable) = Timber.w(throwable)

        // Non-fatal reports.
        fun report(exception: Throwable) = Timber.e(exception)

        fun report(message: String) = Timber.e(IllegalStateException(message))

        fun reportException(throwable: Throwable) = Timber.e(throwable)

        fun reportThrowable(throwable: Throwable) = Timber.e(throwable)

        fun reportError(throwable: Throwable) = Timber.e(throwable)

        fun recordException(throwable: Throwable) = Timber.e(throwable)

        fun error(throwable: Throwable) = Timber.e(throwable)

        fun errorLog(throwable: Throwable) = Timber.e(throwable)

        fun e(throwable: Throwable) = Timber.e(throwable)

        fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)

        fun failWith(message: String) = fail(IllegalStateException(message))

        override fun fail(throwable: Throwable) = Timber.e(throwable)
    }

    companion object : Reporter() {
        @JvmField
        val logger: Reporter = this

        @JvmField
        val instance: Reporter = this

        @JvmField
        val DEFAULT: Reporter = this

        @JvmField
        val INSTANCE: Reporter = this
    }
}
