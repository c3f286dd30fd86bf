package unnamed

import android.widget.ImageView
import dk.soltanex.image.domain.ImageRequest

/** Shows the image at url in this view through the app's image loader. */
fun ImageView.loadImage(url: String?, quality: ImageRequest.Quality = ImageRequest.Quality.NORMAL) =
    ImageLoader.load(this, ImageRequest(url, quality = quality))
