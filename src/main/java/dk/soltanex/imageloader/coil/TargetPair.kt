package dk.soltanex.imageloader.coil

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.target.Target
import unnamed.CustomTarget

class TargetPair(val first: CustomTarget, val second: CustomTarget) : Target {
    override fun onSuccess(result: Drawable) {
        // Only bitmaps reach onSuccess; any other drawable goes to second's onError.
        if (result is BitmapDrawable) {
            second.onSuccess.invoke(result.bitmap)
        } else {
            // Not a bitmap; reported as an error.
            second.onError.invoke(result)
        }
    }

    override fun onError(error: Drawable?) {
        // Invoked when an image request completes with an error.
        first.onError.invoke(error)
    }

    override fun onStart(placeholder: Drawable?) {
        // Invoked immediately before the image request is executed; intentionally a no-op.
    }
}
