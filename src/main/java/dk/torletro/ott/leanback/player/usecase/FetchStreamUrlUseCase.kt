/*
 * Resolves a playable stream for an asset and reports each failure as an exception inside the
 * returned Result. First it checks connectivity, then registers the device with DRM. A max-devices
 * status stops the flow early as a MaxDevicesReached state. After that it starts stream logging in
 * the background without waiting for it. Recordings get their URL from the asset's own stream info
 * plus an ODP DRM token, while channels and other assets ask the stream URL client.
 */
package dk.torletro.ott.leanback.player.usecase

import android.app.Application
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.common.drm.DeviceStatus
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.streamurl.StreamType
import dk.soltanex.streamurl.StreamUrlClientFactory
import dk.soltanex.streamurl.model.ScrubbingRule
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import unnamed.CrashReporter
import unnamed.StreamUrl
import unnamed.UserInfoProvider
import unnamed.getStreamType
import unnamed.isChannel
import unnamed.isRecording

class FetchStreamUrlUseCase(
    provider: CoroutineDispatcher,
    private val application: Application,
    private val streamUrlClient: StreamUrlClientFactory,
    private val odpDataSource: OdpDataSource,
    private val userInfoProvider: UserInfoProvider,
    private val drmClientRepository: DrmClientRepository,
    private val connectivity: ConnectivityListener
) : UseCaseCoroutineAgnostic<FetchStreamUrlUseCase.Params, UseCaseState>(provider) {

    /**
     * runCatching turns the StreamUrlException and other exceptions thrown below into a failed
     * Result rather than letting them propagate.
     */
    override suspend fun execute(params: Params): Result<UseCaseState> = runCatching {
        fetchStreamUrl(params)
    }

    private suspend fun fetchStreamUrl(params: Params): UseCaseState {

        // Any status other than Available, not only a missing network, aborts before DRM or the
        // network are touched.
        if (connectivity.currentStatus() != ConnectivityListener.NetworkStatus.Available) {
            val noConnectionSubtitle = application.getString(R.string.NotificationNoConnectionSubtitle)
            throw ExceptionDelegate.StreamUrlException(noConnectionSubtitle)
        }

        // await suspends until the Rx source from addDevice emits its DeviceStatus.
        val result = drmClientRepository.addDevice().await()

        if (result !is DeviceStatus.Ok) {
            return UseCaseState.MaxDevicesReached(result as  DeviceStatus.ErrorMaxDevices)
        }

        // An Ok status can still carry a throwable. It is only reported and does not stop
        // playback.
        val throwable = result.throwable
        if (throwable != null) {
            CrashReporter.d(IllegalStateException("DRM device management: failed to add device: ${throwable.message}"))
        }

        // Log play
        val asset = params.asset
        val startOver = params.startOver
        // For channels the numeric channelId is used as the id. It later becomes the providerId
        // and is parsed back with toInt for the streamable check.
        val assetId = if (asset.isChannel) {
            asset.channelId.toString()
        } else {
            asset.id
        }
        // The log job is launched in GlobalScope and never awaited. Its failures are only
        // reported, and the returned state does not depend on it.
        GlobalScope.launch(Dispatchers.IO){
            runCatching {
                // The client here is keyed by asset.id, even for channels, unlike the assetId used
                // for the main stream request.
                val streamApiFactory = streamUrlClient.createAssetClient(
                    asset.id,
                    asset.getStreamType(startOver)
                )

                val streamApi = streamApiFactory.client
                val streamApiService = streamApi.service

                // only this stream type is reported to the stream log
                when (streamApi.config) {
                    StreamType.RecordingStreamType.RECORDING -> {
                        streamApiService.reportToStreamLog()
                    }
                    else -> {}
                }
            }.onFailure { throwable ->
                CrashReporter.d(Exception("Failed to log stream", throwable))
            }
        }

        // Recordings skip the stream URL client and return a FULL scrubbing rule. Every other
        // asset goes through the channel check and the client below.
        return if (asset.isRecording) {

            val response = odpDataSource.getDrmTokenSuspend()
            val odpToken = response.body()
            // Both a successful HTTP response and a non-null body are required before the token is
            // read.
            if (!response.raw().isSuccessful || odpToken == null) {
                throw Exception("Fetching StreamUrl for recording failed")
            }

            UseCaseState.Success(
                StreamUrl(
                    assetId = asset.id,
                    url = (asset as Asset.ProgramAsset).streamInfo?.dash ?: "",
                    token = odpToken.token,
                    drmClientId = drmClientRepository.getDrmClientId(),
                    scrubbingRule = ScrubbingRule.FULL
                )
            )
        } else {
            if (asset.isChannel) {
                val userInfo = userInfoProvider.getUserInfo()
                // When no user info is available the check is skipped. The stream is refused only
                // if the info exists and marks this channel id as not streamable.
                if (userInfo != null && !userInfo.isChannelStreamable(assetId.toInt())) {
                    val unknownErrorTitle = application.getString(R.string.ErrorUnknownTitle)
                    throw ExceptionDelegate.StreamUrlException(unknownErrorTitle)
                }
            }

            // The id is passed as providerId with assetId left null. The stream type again depends
            // on startOver.
            val asset = streamUrlClient
                .createClient(asset.getStreamType(startOver))
                .streamUrl(
                    assetId = null,
                    providerId = assetId,
                    drmClientId = drmClientRepository.getDrmClientId()
                ).await()

            UseCaseState.Success(asset)
        }
    }

    /**
     * startOver is passed to getStreamType for both the logging client and the stream URL client.
     */
    data class Params(val asset: Asset, val startOver: Boolean)
}
