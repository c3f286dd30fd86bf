/*
 * Shared image-loading helpers that choose bitmap configs by Android version, look up MIME types
 * from URL extensions, find cache and asset locations and turn a size dimension into pixels. The
 * only state is a request manager stored in a view's tag, so repeated calls on one view return the
 * same manager.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import coil.request.ViewTargetRequestManager
import coil.size.Dimension
import coil.size.Scale
import dk.soltanex.epg.api.torletro.R
import java.io.Closeable

/** @suppress */
internal object CoilUtils {

    /**
     * RGBA_F16 exists only from API 26, so older versions allow ARGB_8888 alone.
     */
    val allowedConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

    val defaultConfig: Bitmap.Config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }

    val defaultClient: okhttp3.g = okhttp3.g.a().d()

    fun Closeable.closeQuietly() {
        try {
            close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
            // Do nothing.
        }
    }

    fun MimeTypeMap.getMimeType(url: String?): String? {
        if (url.isNullOrBlank()) return null
        // Fragment, then query, then path are stripped before the extension, so "/a/b.png?x=1#f"
        // gives "png".
        val extension = url.substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
        return getMimeTypeFromExtension(extension)
    }

    /**
     * Returns the request manager tagged on this view, creating and attaching one
     * while synchronized on the view if none exists yet.
     */
    internal fun View.getRequestManager(): ViewTargetRequestManager {
        val existing = getTag(R.id.coil_request_manager) as? ViewTargetRequestManager
        if (existing != null) return existing
        // A second tag read inside the lock keeps two threads from attaching two managers to one
        // view.
        return synchronized(this) {
            val tagAfterLock = getTag(R.id.coil_request_manager) as? ViewTargetRequestManager
            if (tagAfterLock != null) {
                tagAfterLock
            } else {
                val manager = ViewTargetRequestManager(this)
                addOnAttachStateChangeListener(manager)
                setTag(R.id.coil_request_manager, manager)
                manager
            }
        }
    }

    /**
     * mkdirs runs on each access, so the directory is recreated if it was deleted.
     */
    val Context.diskCacheDir get() = checkNotNull(cacheDir) { "cacheDir == null" }.apply { mkdirs() }

    val Uri.isAndroidAssetUri get() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

    fun getDimension(size: Dimension, scale: Scale) = when (size) {
        is Dimension.Pixels -> size.px
        else -> when (scale) {
            // Non-pixel dimensions map to the Int extremes: the smallest for FILL and the largest
            // for FIT.
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
