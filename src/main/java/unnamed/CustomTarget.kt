package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** Receives the bitmap of a request that is not shown in an ImageView, or the error drawable. */
class CustomTarget(
    val onSuccess: (Bitmap) -> Unit,
    val onError: (Drawable?) -> Unit,
)
