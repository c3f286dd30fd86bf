package unnamed

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins

/**
 * Process-wide set-up: initialize runs first in Application.onCreate, before logging and Koin; as
 * a Startable it checks, off the main thread, whether the linked app (the Play Store) is installed.
 */
class AppStartup(
    private val application: Application,
    private val initializer: Initializer,
) : Startable {
    override fun start() {
        initializer.initialize(application)
    }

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
