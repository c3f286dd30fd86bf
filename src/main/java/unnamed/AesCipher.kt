/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5 padding under one key that is derived once,
 * when the object is built. encrypt pairs a fresh random IV with the ciphertext in a
 * PrefixedBytes, and decrypt reads the IV back from that same pair, so the two must always be
 * stored and passed together.
 */
package unnamed

import dk.torletro.crypto.utils.NativeLib
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec


internal class AesCipher : CipherService {

    /**
     * Computed during construction, so any failure in the native calls or the key derivation is
     * thrown from the constructor.
     */
    private val secretKey = getSecretKey()

    /**
     * Throws BadPaddingException / IllegalBlockSizeException
     * */
    override fun encrypt(plainBytes: ByteArray): PrefixedBytes {
        // Each call gets a new 16-byte IV, which is the AES block size, so the same plaintext
        // encrypted twice gives different ciphertexts.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        // PKCS5 padding always adds 1 to 16 bytes: 20 plain bytes give 32 bytes of ciphertext, and
        // 16 plain bytes also give 32.
        val cipherText = cipher.doFinal(plainBytes)
        return PrefixedBytes(iv, cipherText)
    }

    /**
     * Throws BadPaddingException / IllegalBlockSizeException
     * */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    override fun decrypt(prefixed: PrefixedBytes): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        // The IV must be the one that encrypt paired with this ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(prefixed.first))
        return cipher.doFinal(prefixed.second)
    }

    // Derives the AES key from the SHA-256 of the native key and the native salt via PBKDF2.
    private fun getSecretKey(): SecretKeySpec {
        val keyString = NativeLib.key()
        val keyHash = MessageDigest.getInstance("SHA-256").digest(keyString.toByteArray())
        val password = encodeBytes(keyHash).toCharArray()
        val salt = decodeBytes(NativeLib.salt())
        // Runs 15536 iterations and produces 256 bits, so the result is an AES-256 key.
        val spec = PBEKeySpec(password, salt, 15536, 256)
        val key: Key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec)
        return SecretKeySpec(key.encoded, "AES")
    }
}
