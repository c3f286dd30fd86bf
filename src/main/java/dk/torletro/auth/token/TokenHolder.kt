package dk.torletro.auth.token

import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Sealed holder class to handle the different token states.
 * [TokenHolder.Empty] is for faulty situations where no token is set or it could not be restored or refreshed.
 * [TokenHolder.Full] holds both refresh and access token.
 * [TokenHolder.Unauthorized] is for situations when a login is at unauthorized level.
 */
sealed class TokenHolder {

    /**
     * The access token value. For [Empty] and [Unauthorized] this will be an empty string.
     */
    abstract val accessToken: String

    /**
     * The type name of the token holder.
     */
    abstract val typeName: String

    /**
     * True if the token will expire in the next 10 minutes; always true for [Empty] and [Unauthorized].
     * This parameter is used by [TokenManagerImpl].
     */
    abstract val isAboutToExpire: Boolean

    /**
     * Empty specific implementation of [TokenHolder]. This is used when no token is set.
     */
    data object Empty : TokenHolder() {
        const val EMPTY_TYPE_NAME = "Empty"
        const val EMPTY_ACCESS_TOKEN = ""
        /**
         * Always true, so callers checking expiry treat an empty holder as needing a new token.
         */
        const val ABOUT_TO_EXPIRE = true

        override val accessToken: String
            get() = EMPTY_ACCESS_TOKEN

        override val typeName: String
            get() = EMPTY_TYPE_NAME

        override val isAboutToExpire: Boolean
            get() = ABOUT_TO_EXPIRE
    }

    /**
     * Specific implementation of [TokenHolder] holding a valid access token and the refresh token
     * for updating it.
     *
     * @param jwtAccessToken The access token as [JwtToken].
     * @param refreshToken The refreshToken for requesting a new update to the access token.
     * @param tokenType The type of the token in response.
     * @param expiresIn Lifetime of the access token in seconds.
     */
    data class Full(
        @SerializedName("jwtAccessToken") val jwtAccessToken: JwtToken,
        @SerializedName("refreshToken") val refreshToken: String,
        @SerializedName("tokenType") val tokenType: String,
        @SerializedName("expiresIn") val expiresIn: Int
    ) : TokenHolder() {
        /**
         * Uses elapsedRealtime rather than wall-clock time, so changing the device clock cannot
         * shift expiry. The clock starts when this object is created, not when the server issued
         * the token.
         */
        private val createdAtMillis: Long = SystemClock.elapsedRealtime()
        /**
         * For example, expiresIn = 3600 gives 3,600,000 ms.
         */
        private val lifetimeMillis: Long = TimeUnit.SECONDS.toMillis(expiresIn.toLong())

        override val typeName: String
            get() = "Full"

        /**
         * Header value form, e.g. tokenType "Bearer" gives "Bearer <jwt>".
         */
        override val accessToken: String
            get() = "$tokenType ${jwtAccessToken.token}"

        /**
         * With a 3600 s lifetime, this turns true 50 minutes after creation. A lifetime of 600 s
         * or less makes it true at once.
         */
        override val isAboutToExpire: Boolean
            get() = SystemClock.elapsedRealtime() > createdAtMillis + lifetimeMillis - EXPIRY_MARGIN_MILLIS

        companion object {
            internal const val DEFAULT_CODE = 0

            // Time before expiry from which the token counts as about to expire.
            private val EXPIRY_MARGIN_MILLIS = TimeUnit.MINUTES.toMillis(10)
        }
    }

    /**
     * Unauthorized specific implementation of [TokenHolder] used when there is no valid refresh token
     * or the refresh grant was rejected.
     */
    data object Unauthorized : TokenHolder() {
        const val UNAUTHORIZED_TYPE_NAME = "Unauthorized"
        const val UNAUTHORIZED_ACCESS_TOKEN = ""
        /**
         * Always true, like Empty; there is no token to keep using.
         */
        const val ABOUT_TO_EXPIRE = true

        override val accessToken: String
            get() = UNAUTHORIZED_ACCESS_TOKEN

        override val typeName: String
            get() = UNAUTHORIZED_TYPE_NAME

        override val isAboutToExpire: Boolean
            get() = ABOUT_TO_EXPIRE
    }
}
