/*
 * Checks whether the signed-in user's server-side configuration has changed and reports the
 * outcome through a callback as a ConfigurationChangeEvent. checkForConfigurationUpdate fetches
 * the privileges response off the main thread and compares its hash with the one kept under
 * KEY_CONFIGURATION_HASH. Only when that hash changed without a pending update does it call
 * checkForActualChanges, which compares a hash of the user's channels and premium total with
 * KEY_USER_SUMMARY_HASH. saveUserSummary seeds that user-summary baseline, and both hashes persist
 * in the preference store between calls. An unauthenticated session or a failed fetch produces an
 * empty event.
 */
package dk.torletro.ott.leanback.configchange

import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.configchange.models.ConfigurationChangeEvent
import dk.torletro.ott.leanback.configchange.models.UserConfigurationSummary
import dk.torletro.ott.leanback.configchange.models.UserSummarySaveEvent
import dk.torletro.ott.leanback.util.safeApiCall
import dk.torletro.userInfo.model.UserInfo
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import unnamed.FetchResult
import unnamed.PreferenceStore
import unnamed.TokenSource
import unnamed.UserInfoProvider

internal class ConfigurationChangeRemoteClient : KoinComponent {

    private val preferences: PreferenceStore = PreferenceStore(get())

    private var coroutineJob: Job = Job()
    /**
     * Coroutines launched here start on the main thread, so the callback in
     * checkForConfigurationUpdate runs there, and network work is moved to IO explicitly.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private val odpDataSource: OdpDataSource by inject()
    private val privilegesSource: UserInfoProvider by inject()
    private val connectivityChecker: TokenSource by inject()

    // Compares the stored user summary hash with the current user's one and stores the new hashes
    private suspend fun checkForActualChanges(configurationHash: String): ConfigurationChangeEvent = run {
        // This is only assigned from a parsed stored hash, because the null branch returns before
        // it is read.
        var storedHashNotNull: Int
        if (!connectivityChecker.isAuthenticated()) {
            ConfigurationChangeEvent()
        } else {
            when(val result: Result<UserInfo> = privilegesSource.fetchUserInfo()) {
                else -> {

                    if (!result.isSuccess) {
                        ConfigurationChangeEvent()
                    } else {
                        // This is an Int hash of the channel ids and premium total, and it is
                        // compared with the stored string after parsing that string back to Int.
                        val configurationSummary = toConfigurationSummary(result.getOrThrow()).hashCode()
                        val storedHash = this@ConfigurationChangeRemoteClient.preferences.preferences.getString("KEY_USER_SUMMARY_HASH", null)


                        if (storedHash != null) {
                            // Both writes of this key in this class store Int.toString() values,
                            // so those values parse back to the same number.
                            storedHashNotNull = storedHash.toInt()
                        } else {
                            // With no baseline nothing is written here, so later calls return this
                            // flag until saveUserSummary stores one.
                            return@run ConfigurationChangeEvent(noUserInfoToSampleAgainst = true)
                        }

                        // Both hashes are stored only when the summary differs, and the change is
                        // reported as privilegeChange.
                        if (storedHashNotNull != configurationSummary) {
                            this@ConfigurationChangeRemoteClient.preferences.preferences.edit().putString(
                                "KEY_USER_SUMMARY_HASH",
                                configurationSummary.toString()
                            ).apply()

                            this@ConfigurationChangeRemoteClient.preferences.preferences.edit().putString(
                                "KEY_CONFIGURATION_HASH",
                                configurationHash
                            ).apply()
                            ConfigurationChangeEvent(privilegeChange = true)
                        } else {
                            // The configuration hash is refreshed even when the summary matches,
                            // so the same server hash will not trigger another user check.
                            this@ConfigurationChangeRemoteClient.preferences.preferences.edit().putString(
                                "KEY_CONFIGURATION_HASH",
                                configurationHash
                            ).apply()
                            ConfigurationChangeEvent()
                        }

                    }


                }
            }
        }

    }

    fun toConfigurationSummary(userInfo: UserInfo): UserConfigurationSummary {
        // The ids are widened to Long, so channels 7, 3 and 5 end up as [3, 5, 7] after sorting.
        val channelIds = userInfo.allowedChannels.mapTo(ArrayList()) { someChannel -> someChannel.id.toLong() }
        // Sorted in place so the summary hash does not depend on channel order
        channelIds.sort()
        // A missing premiumSvod counts as a total of 0.
        return UserConfigurationSummary(
            userInfo.premiumSvod?.total ?: 0L,
            channelIds.toTypedArray()
        )
    }

    fun saveUserSummary(userInfo: UserInfo) {
        val storedChecksum = preferences.preferences.getString("KEY_USER_SUMMARY_HASH", null)


        // An existing baseline is kept as it is, and a hash is computed and stored only when none
        // exists.
        if (storedChecksum != null) {

            UserSummarySaveEvent(hash = storedChecksum)
        } else {
            val calculatedChecksum = toConfigurationSummary(userInfo).hashCode().toString()
            preferences.preferences.edit().putString("KEY_USER_SUMMARY_HASH", calculatedChecksum).apply()
            UserSummarySaveEvent(hash = calculatedChecksum)
        }




    }












    /**
     * The callback receives exactly one event per call: empty, scheduleMorePolling, or whatever
     * checkForActualChanges returns.
     */
    fun checkForConfigurationUpdate(callback: (ConfigurationChangeEvent) -> Unit) {
        scope.launch {
            var eventChecker: ConfigurationChangeEvent = ConfigurationChangeEvent()
            if (!connectivityChecker.isAuthenticated()) {

                callback.invoke(eventChecker)
            }else {

                // safeApiCall wraps the request, and a non-successful HTTP response or a null body
                // becomes a Failure whose message is the status code.
                val result =

                        withContext(Dispatchers.IO) {
                     safeApiCall {
                            val privilegesResponse = odpDataSource.getPrivileges()
                           val privileges = privilegesResponse.raw()
                            when (privileges.isSuccessful) {
                                true -> {
                                    val getPrivileges = privilegesResponse.body()
                                    if (getPrivileges != null) {
                                        FetchResult.Success(getPrivileges)
                                    } else {
                                        FetchResult.Failure(IOException(privileges.code.toString()))
                                    }
                                    }

                                else -> FetchResult.Failure(IOException(privileges.code.toString()))
                            }

                        }
                    }




                eventChecker = when (result) {
                        is FetchResult.Success -> {
                        val configurationHash = result.value
                            val hash = configurationHash.hash


                        val storedHash = preferences.preferences.getString("KEY_CONFIGURATION_HASH", null)


                        // The first hash seen is only recorded as the baseline, and no change is
                        // reported.
                        if (storedHash == null) {
                            preferences.preferences.edit().putString("KEY_CONFIGURATION_HASH", hash).apply()


                            eventChecker
                        }
                        else {
                            // isNewUpdate is true when the server does not flag a new update.
                            val isNewUpdate = !configurationHash.newUpdate
                            // A changed hash without a pending update needs a check of the user's own configuration
                            if (hash != storedHash && isNewUpdate) {
                                checkForActualChanges(hash)
                            } else {
                                // A flagged update asks for more polling whatever the hash is, so
                                // stored abc and received def with newUpdate true gives
                                // scheduleMorePolling and leaves abc stored.
                                if (configurationHash.newUpdate) {
                                    ConfigurationChangeEvent(scheduleMorePolling = true)
                                } else {
                                    eventChecker

                                }


                            }
                        }

                    }

                        else -> {
                        // Failure results end up here as the empty event.
                        eventChecker
                    }
                }
                callback(eventChecker)
            }
        }
    }
}
