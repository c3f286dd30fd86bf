/*
 * Fetches the live channel packages the user is allowed to watch, optionally reordered to follow
 * the user's own allowed-channel order. Without user info it returns an empty success and never
 * calls the data source.
 */
package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.core.exception.withResponse
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.CrashReporter2
import unnamed.UserInfoProvider

class SortedAllowedChannelsUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val odpDataSource: OdpDataSource,
    private val odpClient: OdpClient,
    private val userInfoRepository: UserInfoProvider
) : UseCaseCoroutineAgnostic<SortedAllowedChannelsUseCase.Params, List<ChannelPackage>>(contentBingeProvider) {
    override suspend fun execute(params: Params): Result<List<ChannelPackage>> {
        val userInfo = (userInfoRepository.getUserInfo()?.let { Result.success(it) } ?: return Result.success(emptyList()))
            .getOrElse {
                CrashReporter2.instance.error(Exception("getUserInfo Failed! $it", it))
                return Result.failure(it)
            }

        return withResponse {
            // Explicit channelIds take precedence over the comma-separated ids built from user
            // info.
            odpDataSource.getAllowedLiveChannelsSuspend(params.channelIds ?: userInfo.allowedChannelIdsCommaSeparated())
        }
            .map {
                // When unsorted, the channels keep the order of the response.
                if (!params.shouldSort) return@map it.channels

                //TODO: This is very inefficient. Use a more efficient algorithm
                val channels = it.channels
                // For each allowed channel, in user info order, the first response channel with
                // the same id is appended. For example, allowed [3, 1, 7] and response [1, 3] give
                // [3, 1], so unmatched allowed ids and response channels outside the allowed list
                // are dropped.
                val subscribedChannels = userInfo.allowedChannels.fold(mutableListOf<ChannelPackage>()) { acc, channelFromUserInfo ->
                    channels.find { channelFromChannelPackages -> channelFromChannelPackages.channelId == channelFromUserInfo.id }?.let { acc.add(it) }
                    acc
                }

                subscribedChannels
            }
    }

    data class Params(
        val channelIds: String? = null,
        val shouldSort: Boolean = true
    )
}
