/*
 * Decodes one row from the content provider at contentUri into this model. The Base64 text in the
 * "data" column holds two length-prefixed byte blocks, which go to CipherService for decryption.
 * The plaintext holds length-prefixed UTF-8 JSON, which Gson maps onto this class and its nested
 * model types.
 */
package dk.torletro.androidtv.support.contract

import android.database.Cursor
import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import dk.torletro.androidtv.support.contract.model.AudioInfo
import dk.torletro.androidtv.support.contract.model.DeviceInfo
import dk.torletro.androidtv.support.contract.model.DnsInfo
import dk.torletro.androidtv.support.contract.model.HdcpInfo
import dk.torletro.androidtv.support.contract.model.HdmiInfo
import dk.torletro.androidtv.support.contract.model.NetworkInfo
import dk.torletro.androidtv.support.contract.model.PowerInfo
import dk.torletro.androidtv.support.contract.model.RcuInfo
import dk.torletro.androidtv.support.contract.model.ScreenInfo
import java.nio.ByteBuffer
import unnamed.CipherService
import unnamed.PrefixedBytes

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; keys missing from the
 * JSON keep these defaults.
 */
data class SupportInfoToLauncherDataModel(
    @SerializedName("contractVersion")
    val contractVersion: String? = null,
    @SerializedName("serialNumber")
    val deviceInfo: DeviceInfo? = null,
    @SerializedName("networkInfo")
    val networkInfo: NetworkInfo? = null,
    @SerializedName("dnsInfo")
    val dnsInfo: DnsInfo? = null,
    @SerializedName("hdcpInfo")
    val hdcpInfo: HdcpInfo? = null,
    @SerializedName("hdmiInfo")
    val hdmiInfo: HdmiInfo? = null,
    @SerializedName("rcuInfo")
    val rcuInfo: RcuInfo? = null,
    @SerializedName("audioInfo")
    val audioInfo: AudioInfo? = null,
    @SerializedName("powerInfo")
    val powerInfo: PowerInfo? = null,
    @SerializedName("screenInfo")
    val screenInfo: ScreenInfo? = null,
) {
    companion object {
        private const val COLUMN_DATA = "data"

        const val AES_KEY_SIZE = 256
        const val CONTENT_PATH = "info"

        /**
         * Its last path segment matches CONTENT_PATH.
         */
        val contentUri: Uri = Uri.parse("content://dk.torletro.tv.leanback.support_provider/info")

        /**
         * Reads only the cursor's current row, so the caller must first move the cursor onto a
         * row. Returns null when the column is absent or holds null; malformed Base64 or bad
         * length prefixes throw instead.
         */
        fun fromCursor(cursor: Cursor, gson: Gson, keystore: CipherService): SupportInfoToLauncherDataModel? {
            // getColumnIndex gives -1 for an unknown column, and takeIf turns that into null so
            // the chain below returns null.
            val dataColumnIndex = cursor.getColumnIndex(COLUMN_DATA).takeIf { it != -1 }

            val encoded = dataColumnIndex?.let { index ->
                return@let cursor.getString(index)
            } ?: return null

            // The payload holds two parts, each prefixed with its length as an int
            val decoded = Base64.decode(encoded, Base64.NO_WRAP)
            val buffer = ByteBuffer.wrap(decoded)

            // ByteBuffer reads big-endian: a prefix of 00 00 00 10 allocates 16 bytes, and get
            // fills them and advances past them, so the second prefix follows directly.
            val firstBytes = ByteArray(buffer.int)
                .apply { buffer.get(this) }

            val secondBytes = ByteArray(buffer.int)
                .apply { buffer.get(this) }

            val encrypted = PrefixedBytes(firstBytes, secondBytes)

            val decrypted = keystore.decrypt(encrypted)
            // The plaintext carries its own length prefix, so only that many bytes become the JSON
            // and any trailing bytes are ignored.
            val json = ByteBuffer.wrap(decrypted).run {
                val bytes = ByteArray(int)
                get(bytes)
                String(bytes, Charsets.UTF_8)
            }

            return gson.fromJson(json, SupportInfoToLauncherDataModel::class.java)
        }
    }


}
