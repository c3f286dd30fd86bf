package unnamed

import android.content.ContentValues
import androidx.tvprovider.media.tv.PreviewProgram

/**
 * The preview-program builder TvPreviewChannels fills: the library builder, with its column values
 * open to the columns it has no setter for.
 */
class PreviewProgramBuilder : PreviewProgram.Builder() {
    val values: ContentValues
        get() = mValues
}
