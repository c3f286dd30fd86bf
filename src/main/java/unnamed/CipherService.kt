package unnamed

/**
 * Encrypts and decrypts the payloads the app exchanges with the set-top box's support app; the
 * first part of each PrefixedBytes is the IV.
 */
interface CipherService {
    fun encrypt(plainBytes: ByteArray): PrefixedBytes

    fun decrypt(prefixed: PrefixedBytes): ByteArray
}
