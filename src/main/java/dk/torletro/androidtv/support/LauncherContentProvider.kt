/*
 * Read-only content provider that answers one query from a single named calling package. On the
 * "info" path it returns the support info serialized to JSON, length-prefixed, encrypted and
 * Base64-encoded in a one-cell cursor. Any other caller or path gets an empty cursor with no
 * columns, and the write operations do nothing. Its dependencies are injected lazily, so nothing
 * is resolved until a query needs it.
 */
package dk.torletro.androidtv.support

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.google.gson.Gson
import dk.torletro.androidtv.support.contract.LauncherToSupportInfoDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import java.nio.ByteBuffer
import unnamed.AesCipher
import unnamed.CipherService
import unnamed.LauncherSupportInfoRepository
import unnamed.toBase64
import unnamed.toUtf8Bytes

class LauncherContentProvider(
) : ContentProvider() {
    private val infoService by inject<LauncherSupportInfoRepository>()
    private val gson: Gson by inject()
    /**
     * The cipher is created only on first use.
     */
    private val keystore: CipherService by lazy { AesCipher() }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        if (callingPackage == "dk.torletro.androidtv.support" && uri.pathSegments.first() == "info") {
            // runBlocking keeps the binder thread waiting until the repository call and the
            // encoding on the IO dispatcher finish.
            val infoData = runBlocking (Dispatchers.IO) {
                val launcherInfo: LauncherToSupportInfoDataModel = infoService.getSupportInfoData()

                // Example: a 100-byte JSON payload becomes a 104-byte buffer whose first 4 bytes
                // hold 100 in ByteBuffer's default big-endian order. Only the payload of the
                // encryption result is Base64-encoded.
                gson.toJson(launcherInfo)
                    .toUtf8Bytes()
                    .let { content ->
                        // Prefix the payload with its length
                        ByteBuffer.allocate(4 + content.size)
                            .putInt(content.size)
                            .put(content)
                            .array()
                    }
                    .let(keystore::encrypt)
                    .payload
                    .toBase64()
            }
            // One column named "data" holding a single row with the encoded string.
            return MatrixCursor(arrayOf("data")).apply {
                addRow(arrayOf(infoData))
            }
        } else {
            return MatrixCursor(emptyArray())
        }
    }

    override fun getType(uri: Uri): String {
        return ""
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

}
