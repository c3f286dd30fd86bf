/*
 * Splits a serialized JWT on dots and exposes its Base64URL-decoded header and payload and its raw
 * signature segment, each empty unless there are exactly three segments. parsePayload passes the
 * decoded payload to Gson and turns any parse error into a failed Result.
 */
package dk.torletro.auth.token

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

data class JwtToken(
    @SerializedName("token") internal val token: String,
) {
    val header: String
        get() {
            val chunks = token.split(".")
            if (chunks.size != 3) return ""
            return String(Base64.decode(chunks[0], Base64.URL_SAFE or Base64.NO_PADDING), StandardCharsets.US_ASCII)
        }

    val payload: String
        get() {
            val chunks = token.split(".")
            if (chunks.size != 3) return ""
            return String(Base64.decode(chunks[1], Base64.URL_SAFE or Base64.NO_PADDING), StandardCharsets.UTF_8)
        }

    val verifySignature: String
        get() {
            val chunks = token.split(".")
            if (chunks.size != 3) return ""
            return chunks[2]
        }

    /**
     * This only checks that a signature segment is present, so "a.b." yields false.
     */
    val isValid: Boolean
        get() = verifySignature.isNotBlank()

    inline fun <reified T> parsePayload(gson: Gson): Result<T?> =
        runCatching {
            gson.fromJson(payload, T::class.java)
        }
}
