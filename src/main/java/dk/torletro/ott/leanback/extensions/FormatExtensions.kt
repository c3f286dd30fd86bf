/*
 * Treats a track format as text only when its sample MIME type is TTML.
 */
package dk.torletro.ott.leanback.extensions

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.MimeTypes

val Format.isText: Boolean
    get() = sampleMimeType == MimeTypes.APPLICATION_TTML
