package unnamed

import android.widget.ImageView
import dk.soltanex.image.domain.ImageRequest

/** Shows the image at url in this view. */
fun ImageView.load(url: String) = ImageLoader.load(this, url)

/** Shows the requested image in this view. */
fun ImageView.load(request: ImageRequest) = ImageLoader.load(this, request)

/** Loads the image at url into this view. */
fun ImageView.loadInto(url: String) = ImageLoader.load(this, url)

/** Cancels a pending load of this view. */
fun ImageView.clear() = ImageLoader.instance.cancel(this)

/** Cancels a pending load and empties the view. */
fun ImageView.clearImage() {
    clear()
    setImageDrawable(null)
}
