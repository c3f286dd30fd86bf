/*
 * Opens the app's preferences by trying encrypted strategies in list order, then stores which one
 * succeeded in a separate plain preferences file. Later calls reopen that same strategy directly.
 * If the remembered strategy fails, the saved level is reset to UNKNOWN and every strategy is
 * tried again. Each strategy's onFailure reports the error and deletes the shared prefs file
 * before the next one runs. When none opens, the plain file under the same name is returned and
 * flagged as insecure.
 */
package dk.soltanex.pref

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File
import java.security.KeyStore
import unnamed.AesCipher
import unnamed.CrashReporter2
import unnamed.EncryptedPrefs
import unnamed.KeystoreCipher

class SecurePreferencesFactory(val context: Context) {
    /**
     * All three strategies use this same file name, so each strategy's failure cleanup deletes the
     * file that every other strategy would open.
     */
    private val prefsName = "torletro_tv_v2"
    /**
     * Read in init from securityPrefs. It is rewritten and persisted whenever a strategy opens or
     * the remembered one fails.
     */
    private var securityLevel: SecurityLevel
    /**
     * The list is tried in order. Jetpack appears twice, so after its first failure has deleted
     * the file and the master key, it is tried once more before the keystore strategies. In
     * getPreferences, firstOrNull always picks the first Jetpack entry.
     */
    private val strategies: List<PrefsStrategy> = listOf(
        PrefsStrategy.JetpackPrefsStrategy(context),
        PrefsStrategy.JetpackPrefsStrategy(context),
        PrefsStrategy.AndroidKeystorePrefsStrategy(context),
        PrefsStrategy.StaticKeystorePrefsStrategy(context),
    )
    /**
     * This is a separate plain file that holds only the ordinal of the chosen level, so it remains
     * readable whichever strategy is used.
     */
    private val securityPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("pref_factory_security_level", Context.MODE_PRIVATE)
    }

    init {
        // The stored value is an enum ordinal, with 0 (UNKNOWN) when nothing has been saved yet.
        // Reordering SecurityLevel would change what existing saved values mean.
        securityLevel = SecurityLevel.entries[securityPrefs.getInt(KEY_SECURITY_LEVEL, SecurityLevel.UNKNOWN.ordinal)]
    }

    fun getPreferences(): SharedPreferences {
        return when (securityLevel == SecurityLevel.UNKNOWN) {
            true -> getSecurePreferences() ?: getInsecurePreferences()
            else -> strategies.firstOrNull { it.getSecurityLevel() == securityLevel }?.let { strategy ->
                strategy.open().getOrElse {
                    // For example, if the saved level is ANDROID_KEYSTORE and open throws, that
                    // strategy reports and deletes the file, the level is saved as UNKNOWN, and a
                    // full scan starts from Jetpack. If the scan returns null, the outer elvis
                    // falls back to the insecure store.
                    strategy.onFailure(" Corrupted SecurityLevel: ${securityLevel.ordinal}.", it)
                    securityLevel = SecurityLevel.UNKNOWN
                    securityPrefs.edit().putInt(KEY_SECURITY_LEVEL, securityLevel.ordinal).apply()
                    getSecurePreferences()
                }
            } ?: getInsecurePreferences()
        }
    }

    /**
     * Every call marks the store as insecure and reports through failWith.
     */
    fun getInsecurePreferences(): SharedPreferences {
        // securityLevel is left unchanged here, so while it stays UNKNOWN, the next getPreferences
        // call tries the encrypted strategies again before falling back.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).also {
            it.edit()
                .putBoolean(KEY_CHECK_IF_THE_PREF_IS_INSECURE, true)
                .apply()
            CrashReporter2.failWith(
                "Fallback to insecure shared preferences!",
            )
        }
    }

    fun getSecurePreferences(): SharedPreferences? {
        // Because the sequence is lazy, strategies are opened one by one and the scan stops at the
        // first success. For example, if Jetpack fails twice and the Android keystore opens,
        // ANDROID_KEYSTORE is saved and the static strategy is never tried.
        return strategies.asSequence().mapNotNull { strategy ->
            strategy.open()
                .onFailure { strategy.onFailure("", it) }
                .getOrNull()?.also {
                    securityLevel = strategy.getSecurityLevel()
                    securityPrefs.edit().putInt(KEY_SECURITY_LEVEL, securityLevel.ordinal).apply()
                }
        }.firstOrNull()
    }

    /**
     * The ordinal is what gets persisted, so the order of these constants must stay fixed.
     */
    enum class SecurityLevel {
        UNKNOWN,
        JETPACK,
        ANDROID_KEYSTORE,
        STATIC_KEYSTORE,
    }

    private sealed interface PrefsStrategy {
        fun getSecurityLevel(): SecurityLevel
        fun onFailure(extraMessage: String, throwable: Throwable)

        fun open(): Result<SharedPreferences>

        companion object PrefsHelper {
            // Builds the path from the parent of filesDir plus shared_prefs. It returns null when
            // the file does not exist, and otherwise returns the result of delete.
            fun deletePrefsFile(context: Context, prefsName: String) = File("${context.filesDir.parent}/shared_prefs/$prefsName.xml")
                .takeIf { it.exists() }
                ?.delete()

            // Writes a marker value and reads it back through the same EncryptedPrefs. A mismatch
            // throws, which the caller's runCatching turns into a failed Result.
            fun EncryptedPrefs.validatePrefs() {
                edit()
                    .putInt(KEY_VALIDATE_PREF_ON_CREATION, KEY_VALIDATE_PREF_ON_CREATION_VALUE)
                    .apply()

                if (getInt(KEY_VALIDATE_PREF_ON_CREATION, 0) != KEY_VALIDATE_PREF_ON_CREATION_VALUE) {
                    throw IllegalStateException("Failed to validate pref.")
                }
            }
        }

        class JetpackPrefsStrategy(private val context: Context) : PrefsStrategy {
            private val prefsName = "torletro_tv_v2"
            private val securityLevel = SecurityLevel.JETPACK
            override fun getSecurityLevel() = securityLevel
            override fun onFailure(extraMessage: String, throwable: Throwable) {
                CrashReporter2.report(
                    IllegalStateException("Failed to initialize jetpack's encrypted pref." + extraMessage, throwable)
                )
                deletePrefsFile(context, prefsName)
                try {
                    // The master key is stored in the Android keystore
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // An AndroidKeyStore instance must be loaded before its entries can be
                    // changed.
                    keyStore.load(null)
                    // Removing the key as well as the file means the next create call starts with
                    // neither the old file nor the old key.
                    keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                } catch (e: Exception) {
                    CrashReporter2.report(IllegalStateException("Failed to delete default MasterKey.", e))
                }
            }

            /**
             * runCatching turns any exception from key or file creation into a failed Result, so
             * callers can move on to the next strategy.
             */
            override fun open(): Result<SharedPreferences> = runCatching {
                EncryptedSharedPreferences.create(
                    context,
                    prefsName,
                    MasterKey.Builder(context).apply {
                        setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    }.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                )
            }
        }

        class AndroidKeystorePrefsStrategy(private val context: Context) : PrefsStrategy {
            private val prefsName = "torletro_tv_v2"
            /**
             * Appends a dot and then strips every dot, so a package name "a.b.c" gives the alias
             * "abc".
             */
            private val keyAlias = "${context.packageName}.".replace(".", "")
            private val securityLevel = SecurityLevel.ANDROID_KEYSTORE
            override fun getSecurityLevel() = securityLevel
            override fun onFailure(extraMessage: String, throwable: Throwable) {
                CrashReporter2.report(
                    IllegalStateException("Failed to initialize secure pref with Android keystore." + extraMessage, throwable)
                )
                deletePrefsFile(context, prefsName)
            }

            override fun open(): Result<SharedPreferences> = runCatching {
                EncryptedPrefs(
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE),
                    KeystoreCipher(keyAlias),
                ).apply {
                    // Validation runs inside runCatching, so a cipher that cannot round-trip the
                    // marker makes open fail.
                    validatePrefs()
                }
            }
        }

        class StaticKeystorePrefsStrategy(private val context: Context) : PrefsStrategy {
            private val prefsName = "torletro_tv_v2"
            private val securityLevel = SecurityLevel.STATIC_KEYSTORE
            override fun getSecurityLevel() = securityLevel
            override fun onFailure(extraMessage: String, throwable: Throwable) {
                CrashReporter2.report(
                    IllegalStateException("Failed to initialize secure pref with static keystore." + extraMessage, throwable)
                )
                deletePrefsFile(context, prefsName)
            }

            override fun open(): Result<SharedPreferences> = runCatching {
                // Uses AesCipher instead of a keystore alias. As the last entry in the list, it is
                // tried just before the insecure fallback.
                EncryptedPrefs(
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE),
                    AesCipher(),
                ).apply {
                    validatePrefs()
                }
            }
        }
    }

    companion object {
        /**
         * These are keys in the two preference files: the saved level, the insecure flag, and the
         * validation marker with its expected value.
         */
        private const val KEY_SECURITY_LEVEL = "KEY_SECURITY_LEVEL"
        private const val KEY_CHECK_IF_THE_PREF_IS_INSECURE = "KEY_CHECK_IF_THE_PREF_IS_INSECURE"
        private const val KEY_VALIDATE_PREF_ON_CREATION = "KEY_VALIDATE_PREF_ON_CREATION"
        private const val KEY_VALIDATE_PREF_ON_CREATION_VALUE = 1
    }
}
