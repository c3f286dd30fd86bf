/*
 * Keeps a rolling log of token operations in SharedPreferences and mirrors each entry to the crash
 * reporter. addEntry builds a TokenLogEntry, with the raw tokens passed through HashUtils.hash,
 * turns it into JSON and stores the message under the key lastIndex. It then drops the oldest key
 * once more than maxEntries are kept. firstIndex and lastIndex are the shared state, and flush
 * replays the keys between them. addEntry and flush are synchronized, so index updates and entry
 * writes do not interleave.
 */
package dk.torletro.auth.token

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import dk.torletro.auth.token.payload.AccessTokenPayload
import unnamed.CrashReporter2
import java.security.NoSuchAlgorithmException
import java.util.Date

class TokenLogger(private val prefs: SharedPreferences, private val gson: Gson) {

    /**
     * Fixed text, copied as is into every entry.
     */
    private val appVersion = "13.0.1 (build 20985)"

    // Every index change is committed to the preferences right away
    @Volatile
    private var firstIndex = prefs.getLong(FIRST_INDEX, 0)
        set(value) {
            field = value
            prefs.edit(commit = true) { putLong(FIRST_INDEX, value) }
        }

    /**
     * Key for the next entry, so the kept entries sit under keys firstIndex until lastIndex and
     * their count is lastIndex - firstIndex.
     */
    @Volatile
    private var lastIndex = prefs.getLong(LAST_INDEX, 0)
        set(value) {
            field = value
            prefs.edit(commit = true) { putLong(LAST_INDEX, value) }
        }

    private val maxEntries = 100

    @Synchronized
    fun addEntry(
        operation: String?,
        persistedRefreshToken: String?,
        tokenHolder: TokenHolder?,
        newTokenHolder: TokenHolder?,
        extra: String? = null
    ): Result<Unit> {

        // Any exception is caught here, including NoSuchAlgorithmException from hashing, so it is
        // reported below and never thrown to the caller.
        return runCatching {
            val newEntry = TokenLogEntry(
                operation = operation,
                appVersion = appVersion,
                timestamp = Date().toString(),
                persistedRefreshToken = HashUtils.hash(persistedRefreshToken),
                tokenHolder = TokenHolderEntry.fromTokenHolder(
                    tokenHolder = tokenHolder,
                    gson = gson
                ),
                newTokenHolder = TokenHolderEntry.fromTokenHolder(
                    tokenHolder = newTokenHolder,
                    gson = gson
                ),
                extra = extra
            )

            val json = gson.toJson(newEntry)
            // The message carries the index before the increment, so the number in the text
            // matches the key it is stored under.
            val entryMsg = "ENTRY [$lastIndex]: $operation - $json"
            prefs.edit {
                // The entry goes in through a plain edit, which is applied asynchronously, while
                // the setter commits the new lastIndex synchronously.
                putString(lastIndex++.toString(), entryMsg)
            }
            CrashReporter2.tag(TAG)
            CrashReporter2.info(entryMsg)

            // Example: with firstIndex 0, the 101st entry makes lastIndex 101, so the count is 101
            // > 100, key "0" is removed and firstIndex becomes 1. Only one key is removed per
            // call.
            val entryCount = lastIndex - firstIndex
            if (entryCount > maxEntries) {
                prefs.edit {
                    remove(firstIndex++.toString())
                }
            }
        }.onFailure {
            CrashReporter2.tag(TAG)
            CrashReporter2.error(Exception("TokenLogger addEntry error: $it", it))
        }
    }

    fun logUpdate(
        empTokenNumber: String?,
        tokenHolder: TokenHolder,
        newTokenHolder: TokenHolder,
        entryPoint: String,
        finished: Boolean = false
    ) {
        // The holder's typeName is upper-cased and appended in parentheses, for example
        // "UPDATE_FINISHED (...)".
        val operation = if (finished) "UPDATE_FINISHED" else "UPDATE"
        // The returned Result is dropped, because addEntry already reports failures itself.
        addEntry(
            operation = "$operation (${newTokenHolder.typeName.uppercase()})",
            persistedRefreshToken = empTokenNumber,
            tokenHolder = tokenHolder,
            newTokenHolder = newTokenHolder,
            extra = "EntryPoint: $entryPoint"
        )
    }

    /**
     * Hands every kept entry, oldest first, to the crash reporter.
     */
    @Synchronized
    fun flush() {
        // Indexes with no stored string are skipped by the ?.let.
        CrashReporter2.tag(TAG)
        (firstIndex until lastIndex).forEach { index ->
            prefs.getString(index.toString(), null)?.let { CrashReporter2.info(it) }
        }
    }

    /**
     * The fields are private, but Gson reads fields by reflection, so they still appear in the
     * JSON under these names.
     */
    data class TokenLogEntry(
        @SerializedName("operation")
        private val operation: String?,
        @SerializedName("appVersion")
        private val appVersion: String?,
        @SerializedName("timestamp")
        private val timestamp: String?,
        @SerializedName("persistedRefreshToken")
        private val persistedRefreshToken: String?,
        @SerializedName("tokenHolder")
        private val tokenHolder: TokenHolderEntry?,
        @SerializedName("newTokenHolder")
        private val newTokenHolder: TokenHolderEntry?,
        @SerializedName("extra")
        private val extra: String?,
    )

    data class TokenHolderEntry(
        @SerializedName("typeName")
        private val typeName: String?,
        @SerializedName("refreshToken")
        private val refreshToken: String?,
        @SerializedName("accessToken")
        private val accessToken: String?,
        @SerializedName("accessTokenExp")
        private val accessTokenExp: String?
    ) {
        companion object TokenHolderEntryFactory {
            @Throws(NoSuchAlgorithmException::class)
            fun fromTokenHolder(
                tokenHolder: TokenHolder?,
                gson: Gson
            ) = when (tokenHolder) {
                // A null holder yields a null entry. Holders other than Full keep only their type
                // name.
                null -> null
                is TokenHolder.Full -> {
                    // Only a Full holder has tokens to log. If the JWT payload does not parse,
                    // fromJwtToken returns EMPTY, and the expiration then shows as epoch 0.
                    TokenHolderEntry(
                        typeName = tokenHolder.typeName,
                        refreshToken = HashUtils.hash(tokenHolder.refreshToken),
                        accessToken = HashUtils.hash(tokenHolder.jwtAccessToken.token),
                        accessTokenExp = AccessTokenPayload.fromJwtToken(
                            gson = gson,
                            jwtToken = tokenHolder.jwtAccessToken
                        ).run {
                            loggingExpirationString()
                        }
                    )
                }
                else -> TokenHolderEntry(
                    typeName = tokenHolder.typeName,
                    refreshToken = null,
                    accessToken = null,
                    accessTokenExp = null
                )
            }

        }
    }

    /**
     * These keys share the preferences with entry keys, which are plain decimal numbers, so they
     * cannot collide.
     */
    companion object {
        private const val TAG = "TOKEN_LOGGER"
        private const val FIRST_INDEX = "FIRST_INDEX"
        private const val LAST_INDEX = "LAST_INDEX"
    }
}
