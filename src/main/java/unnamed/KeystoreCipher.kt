package unnamed

import android.security.keystore.KeyGenParameterSpec
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES-GCM with a key kept in the Android keystore under [alias] (made on first use, 256 bits);
 * the first part of each PrefixedBytes is the IV the keystore picks.
 */
class KeystoreCipher(private val alias: String, private val keySize: Int = 256) : CipherService {
    private val keyStore: Lazy<KeyStore> = lazy { KeyStoreLoader(0).invoke() as KeyStore }

    // As SwitchLambda4 kind 1: an existing key under the alias is reused as is.
    private val secretKey: SecretKey by lazy {
        if (keyStore.value.containsAlias(alias)) {
            (keyStore.value.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        } else {
            KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                init(
                    KeyGenParameterSpec.Builder(alias, 3).setBlockModes("GCM")
                        .setEncryptionPaddings("NoPadding").setKeySize(keySize).build()
                )
            }.generateKey()
        }
    }

    override fun encrypt(plainBytes: ByteArray): PrefixedBytes {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val cipherText = cipher.doFinal(plainBytes)
        return PrefixedBytes(cipher.iv, cipherText)
    }

    override fun decrypt(prefixed: PrefixedBytes): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, prefixed.first))
        return cipher.doFinal(prefixed.second)
    }
}
