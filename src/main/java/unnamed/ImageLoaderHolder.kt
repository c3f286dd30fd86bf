package unnamed

import android.widget.ImageView
import androidx.core.view.doOnLayout

/** How requests without a size wait for their view: the callback runs once the view is laid out. */
class ImageRequestConfig {
    fun dispatch(imageView: ImageView, callback: ViewCallback) {
        imageView.doOnLayout { callback.run() }
    }
}

/** Receives the errors of the image loader. */
class ImageLoaderCallback {
    fun onError(throwable: Throwable) {
        CrashReporter2.log(throwable)
    }
}

/** Holds the app's image loader, set by LeanbackApplication. */
object ImageLoaderHolder {
    lateinit var imageLoader: ImageLoader

    val instance: ImageLoader
        get() = imageLoader
}
