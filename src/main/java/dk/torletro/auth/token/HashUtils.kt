package dk.torletro.auth.token

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Hashes tokens before they are logged, so the raw value never reaches the log.
 */
object HashUtils {

    @Throws(NoSuchAlgorithmException::class)
    fun hash(value: String?): String? = value?.let {
        MessageDigest.getInstance("SHA-256")
            .digest(it.toByteArray())
            .joinToString("") { byte -> "%02x".format(byte) }
    }
}
