package unnamed

import android.content.Context
import com.google.gson.Gson
import dk.torletro.androidtv.support.contract.SupportInfoToLauncherDataModel

/**
 * The box's support information as the support app's provider hands it to the launcher: one row
 * whose "data" column holds the encrypted JSON (SupportInfoToLauncherDataModel.fromCursor).
 * Any failure (no provider, no row, no data) is the Result's failure.
 */
class AvailableSupportInfo(
    private val context: Context,
    private val cipher: CipherService,
    private val gson: Gson,
) : ApplicationScope {
    override fun supportInfo(): Result<SupportInfoToLauncherDataModel> = runCatching {
        context.contentResolver.query(SupportInfoToLauncherDataModel.contentUri, null, null, null, null)
            ?.use { cursor ->
                check(cursor.moveToFirst()) { "No support info" }
                SupportInfoToLauncherDataModel.fromCursor(cursor, gson, cipher)
            }
            ?: throw IllegalStateException("No support info")
    }
}
