package dk.torletro.ott.leanback.core.app

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import dk.torletro.ott.leanback.main.MainActivity
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import unnamed.TokenSource

/**
 * The login manager is resolved from Koin lazily, on first use in getOptions.
 */
class CastReceiverOptionsProvider : ReceiverOptionsProvider {
    private val loginManager: TokenSource by KoinJavaComponent.inject(TokenSource::class.java)

    override fun getOptions(context: Context): CastReceiverOptions {
        return CastReceiverOptions.Builder(context)
            .setLaunchRequestChecker(LaunchRequestHandler(context, loginManager))
            .build()
    }

    class LaunchRequestHandler(
        private val context: Context,
        private val loginManager: TokenSource,
    ) : CastReceiverOptions.LaunchRequestChecker {
        override fun checkLaunchRequestSupported(request: CastLaunchRequest): Task<Boolean> {
            // Tasks.call runs the callable on the main thread and completes the task with its
            // result. The callable is TaskCallable case 1 (TaskCallable stays out of the build with
            // its case 0, which waits for ContentRequestRoomCache).
            return Tasks.call { isLaunchAccepted(request) }
        }

        /**
         * The launch is accepted only when the request carries non-empty credentials equal to the
         * signed-in household. In that case true returns at once, and one second later on the main
         * looper MainActivity is brought to the front with the LAUNCH action, which starts the
         * receiver (CastLaunchHandler).
         */
        private fun isLaunchAccepted(launchRequest: CastLaunchRequest): Boolean {
            val hash = launchRequest.credentialsData?.credentials ?: return false
            val storedHash = loginManager.getHouseholdId()
            if (hash.isNotEmpty() && storedHash.isNotEmpty() && hash == storedHash) {
                Handler(Looper.getMainLooper()).postDelayed({
                    context.startActivity(
                        Intent(context, MainActivity::class.java)
                            .setAction(MainActivity.LAUNCH_ACTION)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }, TimeUnit.SECONDS.toMillis(1L))
                return true
            }
            return false
        }
    }
}
