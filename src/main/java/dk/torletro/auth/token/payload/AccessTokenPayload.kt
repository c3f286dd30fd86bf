/*
 * Reads the claims of a JWT access token payload into a data class with Gson. If parsing fails, it
 * logs a warning and falls back to EMPTY.
 */
package dk.torletro.auth.token.payload

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import dk.torletro.auth.token.JwtToken
import unnamed.CrashReporter2
import java.util.Date

data class AccessTokenPayload(
    @SerializedName("persona_id") val personaId: Long,
    @SerializedName("household_id") val householdId: String,
    @SerializedName("tv_sik") val tvSik: String?,
    @SerializedName("exp") val expiration: Long
) {
    fun loggingExpirationString(): String {
        // exp is in seconds and Date takes milliseconds, so an exp of 1000 becomes 1,000,000 ms.
        val expirationDate = Date(expiration * 1000)
        return "$expirationDate ($expiration)"
    }

    companion object {

        private const val TAG = "AccessTokenPayload"
        val EMPTY = AccessTokenPayload(
            personaId = 0L,
            householdId = "",
            tvSik = "",
            expiration = 0L
        )

        fun fromJwtToken(jwtToken: JwtToken, gson: Gson) = runCatching {
            gson.fromJson(jwtToken.payload, AccessTokenPayload::class.java)
        }.getOrElse {
            CrashReporter2.tag(TAG)
            CrashReporter2.warn("Unable to parse AccessTokenPayload! ${it.message}")
            EMPTY
        }
    }
}
