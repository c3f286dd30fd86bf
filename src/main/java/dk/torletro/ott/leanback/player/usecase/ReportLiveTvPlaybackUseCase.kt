/*
 * Checks that the user may watch a live channel and then requests that channel's live stream URL,
 * reporting the outcome as a Result instead of throwing. execute runs the subscription check
 * first, so a channel outside the subscription never reaches the stream URL client; the URL itself
 * is awaited and then discarded.
 */
package dk.torletro.ott.leanback.player.usecase

import android.app.Application
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.streamurl.StreamType
import dk.soltanex.streamurl.StreamUrlClientFactory
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import unnamed.UserInfoProvider

class ReportLiveTvPlaybackUseCase constructor(
    contentBingeProvider: CoroutineDispatcher,
    private val application: Application,
    private val streamUrlProvider: StreamUrlClientFactory,
    private val userInfoRepository: UserInfoProvider,
    private val drmClientRepository: DrmClientRepository
) : UseCaseCoroutineAgnostic<ReportLiveTvPlaybackUseCase.Params, Unit>(contentBingeProvider) {

    @Throws(ExceptionDelegate.StreamUrlException::class)
    fun ensureChannelSubscribed(channelId: String) {
        // The check is skipped when user info or its allowed channel list is missing or empty; a
        // null from the second user info lookup also passes, because null == false is false.
        userInfoRepository.getUserInfo()?.allowedChannels?.run {
            // A channel id that is not numeric makes toInt throw NumberFormatException, which
            // execute turns into a failure.
            if (this.isNotEmpty() && userInfoRepository.getUserInfo()?.isChannelStreamable(channelId.toInt()) == false) {
                val message = application.getString(R.string.GlobalChannelNotInSubscription)
                throw ExceptionDelegate.StreamUrlException(message)
            }
        }
    }

    override suspend fun execute(params: Params): Result<Unit>  {
        // Any Throwable, whether the subscription exception or a stream URL error, becomes
        // Result.failure.
        return try {
            val channelId = params.asset.channelId.toString()

            ensureChannelSubscribed(channelId)

            streamUrlProvider.createClient(StreamType.LiveTvStreamType(enabled = false))
                .streamUrl(assetId = null, providerId = channelId, drmClientId = drmClientRepository.getDrmClientId()).await()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    data class Params(
        val asset: Asset
    )
}
