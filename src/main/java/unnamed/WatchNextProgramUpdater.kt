package unnamed

import android.content.Context
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram

/**
 * Writes a changed Watch Next program over the provider row with the given id.
 */
class WatchNextProgramUpdater(private val context: Context) {

    fun update(program: WatchNextProgram, id: Long) {
        context.contentResolver.update(
            TvContractCompat.buildWatchNextProgramUri(id),
            program.toContentValues(),
            null,
            null
        )
    }
}
