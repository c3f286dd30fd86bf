package unnamed

import android.util.Base64

/**
 * The text forms of the bytes the support exchange and the static cipher use: Base64 without line
 * breaks, and UTF-8.
 */
fun encodeBytes(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

fun decodeBytes(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)

fun ByteArray.toBase64(): String = encodeBytes(this)

fun String.toUtf8Bytes(): ByteArray = toByteArray(Charsets.UTF_8)
