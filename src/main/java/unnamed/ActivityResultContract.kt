package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.Serializable

/**
 * Contract for typed data exchange with an activity.
 *
 * A default implementation for [getSynchronousResult] is provided which returns `null`.
 *
 * @param I input type
 * @param O output type
 */
abstract class ActivityResultContract<I, O>() {
    /**
     * Create an intent that can be used to start an Activity for result.
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Convert a result intent and result code to [O].
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Returns a result that is available without starting an activity, or `null`.
     */
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): ResultWrapper<O>? {
        // Null means no result is available without starting the activity.
        return null
    }

    /** Holds a result returned by [getSynchronousResult]. */
    class ResultWrapper<T>(serializable: Serializable) {
        /**
         * The cast is unchecked because of erasure, so a wrong T fails later where value is used
         * as T, not here.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val value: T = serializable as T
    }
}
