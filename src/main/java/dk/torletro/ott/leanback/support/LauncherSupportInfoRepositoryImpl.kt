/*
 * Collects launcher support diagnostics into a LauncherToSupportInfoDataModel. getSupportInfoData
 * reads user info and the token from UserInfoProvider. For legacy users it also reads the
 * household and persona ids from TokenSource. It then adds device data from DeviceInfo, the
 * current subscription's service id and the Google sign-in state from GoogleSignInDetector.
 * getCacheSize totals the byte lengths in the cache directories through deleteRecursively, and the
 * build name, version code and build type are fixed literals.
 */
package dk.torletro.ott.leanback.support

import android.content.Context
import dk.torletro.androidtv.support.contract.Channel
import dk.torletro.androidtv.support.contract.LauncherToSupportInfoDataModel
import dk.torletro.base.utils.Hash
import java.io.File
import unnamed.DeviceInfo
import unnamed.LauncherSupportInfoRepository
import unnamed.RenderController
import unnamed.TokenSource
import unnamed.UserInfoProvider

class LauncherSupportInfoRepositoryImpl(
    private val context: Context,
    private val legacyAccount: TokenSource,
    private val userInfoProvider: UserInfoProvider,
    private val googleSignInDetector: GoogleSignInDetector,
    private val subscriptionRepository: RenderController,
    private val deviceInfo: DeviceInfo
) : LauncherSupportInfoRepository {

    /**
     * The model's fields are passed by position, so their order must match its constructor. Legacy
     * and non-legacy users hash differently formatted userData strings.
     */
    override suspend fun getSupportInfoData(): LauncherToSupportInfoDataModel {
        val userInfo = userInfoProvider.getUserInfo()
        // Legacy users send their household id, with null becoming empty. Others send
        // "individualId=…;tvSik=…;". With no user info this is empty.
        val userData = (if (userInfo != null) {
            if (userInfo.legacy) {
                legacyAccount.getHouseholdId()
            } else {
                "individualId=${userInfoProvider.getUserInfo()?.individualId}" +
                        ";tvSik=${userInfoProvider.getUserInfo()?.tvSik};"
            }
        } else {
            ""
        }).orEmpty()

        // The user id (persona id) is only looked up for legacy users. The hash is taken over the
        // same userData string that is sent alongside it.
        return LauncherToSupportInfoDataModel(
            if (userInfoProvider.getUserInfo()?.legacy == true) {
                legacyAccount.getPersonaId()
            } else {
                null
            },
            userData,
            userInfoProvider.getToken(),
            userInfoProvider.getUserInfo()?.tvSik,
            userInfoProvider.getUserInfo()?.legacy,
            userInfoProvider.getUserInfo()?.individualId,
            context.packageName,
            "13.0.1 (build 20985)",
            130000100,
            getCacheSize(),
            "release",
            Hash.hash(userData),
            deviceInfo.getAppVersion(),
            deviceInfo.getDeviceId(),
            subscriptionRepository.getCurrentSubscription()?.serviceId,
            googleSignInDetector.hasSignedInToGoogle(),
            userInfoProvider.getUserInfo()?.allowedChannels?.mapTo(ArrayList()) { channel ->
                Channel(
                    channel.id,
                    channel.name,
                    channel.isStreamable
                )
            }
        )
    }

    /**
     * Walks the tree bottom-up and sums File.length() of every entry, directories included. It
     * only reads sizes and removes nothing, and a plain file yields its own length.
     */
    private fun deleteRecursively(file: File): Long {
        return file.walk(direction = FileWalkDirection.BOTTOM_UP)
            .map {it.length()}
            .sum()
    }

    /**
     * externalCacheDir is null when external storage is unavailable and then counts as 0, leaving
     * only the internal cache total.
     */
    private fun getCacheSize(): Long {
        return listOf(
            context.cacheDir,
            context.externalCacheDir
        ).sumOf { directory ->
            if (directory != null) deleteRecursively(directory) else 0L
        }
    }
}
