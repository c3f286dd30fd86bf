package dk.torletro.ott.leanback.core.app

import android.content.Context
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.koin.java.KoinJavaComponent
import unnamed.TaskCallable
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
            // result.
            return Tasks.call(TaskCallable(1, this, request))
        }
    }
}
