package dk.torletro.ott.leanback.synopsis

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.leanback.widget.DetailsOverviewRow
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * A Picasso target implementation that listens when image is loaded and can then
 * apply the fetched bitmap as the overview's image bitmap
 */
class SynopsisImageTarget(
    private val fragment: SynopsisFragment?,
    private val detailsOverview: DetailsOverviewRow
) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        setOverviewBitmap(bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        setOverviewBitmap(null)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // Nothing to do here!
    }

    /**
     * Picasso can deliver after the fragment is detached, so the bitmap is applied only while the
     * fragment is added and has an activity. A failed load passes null.
     */
    private fun setOverviewBitmap(bitmap: Bitmap?) {
        if (this.fragment != null && this.fragment.isAdded && this.fragment.activity != null) {
            this.detailsOverview.setImageBitmap(this.fragment.activity, bitmap)
        }
    }
}
