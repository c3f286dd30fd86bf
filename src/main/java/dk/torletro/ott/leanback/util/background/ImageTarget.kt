package dk.torletro.ott.leanback.util.background

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import unnamed.CustomTarget

/** How long a loaded background waits before it is shown, in ms. */
const val DEFAULT_DELAY = 0L

/** The colour shown when a background fails to load and has no error drawable. */
const val BLACK = Color.BLACK

/** What a loaded image hands to onResourceReady. */
class ResourceReady(val resource: Drawable)

/** What a failed load hands to onLoadFailed. */
class LoadFailed(val errorDrawable: Drawable?)

/**
 * Builds the target the image loader delivers an activity's background to: the blocks given to
 * onResourceReady and onLoadFailed run on the main thread after their delay.
 */
class ImageTargetBuilder(private val activity: FragmentActivity) {
    private val handler = Handler(Looper.getMainLooper())
    private var readyDelay = 0L
    private var ready: ResourceReady.() -> Unit = {}
    private var failedDelay = 0L
    private var failed: LoadFailed.() -> Unit = {}

    fun onResourceReady(delayMillis: Long, block: ResourceReady.() -> Unit) {
        readyDelay = delayMillis
        ready = block
    }

    fun onLoadFailed(delayMillis: Long, block: LoadFailed.() -> Unit) {
        failedDelay = delayMillis
        failed = block
    }

    fun build(): CustomTarget = CustomTarget(
        onSuccess = { bitmap ->
            handler.postDelayed({ ResourceReady(BitmapDrawable(activity.resources, bitmap)).ready() }, readyDelay)
        },
        onError = { drawable ->
            handler.postDelayed({ LoadFailed(drawable).failed() }, failedDelay)
        },
    )
}

fun imageLoader(activity: FragmentActivity, block: ImageTargetBuilder.() -> Unit): CustomTarget =
    ImageTargetBuilder(activity).apply(block).build()
