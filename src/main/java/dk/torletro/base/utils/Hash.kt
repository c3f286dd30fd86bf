package dk.torletro.base.utils

import java.security.MessageDigest

/**
 * One-way hashes of identifiers that must not be stored or reported in the clear.
 */
object Hash {
    /** The SHA-256 of the text's UTF-8 bytes, as lower-case hex. */
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
