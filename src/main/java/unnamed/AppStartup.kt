package unnamed

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins

/**
 * Process-wide set-up that must run first in Application.onCreate, before logging and Koin.
 */
class AppStartup {
    companion object {
        @JvmStatic
        fun initialize(application: Application) {
            // An Rx error that no subscriber takes (for example after dispose) is only logged, so it
            // does not end the process.
            RxJavaPlugins.setErrorHandler { throwable ->
                CrashReporter2.logger.e(throwable, "RxJava unhandled error")
            }
        }
    }
}
