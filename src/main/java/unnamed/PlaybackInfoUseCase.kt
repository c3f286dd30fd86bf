package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.smarttv.SmartTvPlaybackInfo
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import java.util.concurrent.TimeUnit

class PlaybackInfoUseCase(
    dispatcher: ContentBingeProvider,
    private val deviceTypeProvider: CatalogRepository,
    private val streamUrlUseCase: StreamUrlUseCase,
    private val resumePositionUseCase: ProgressMapper,
    private val featureConfig: FeatureStore
) : UseCaseCoroutineAgnostic<PlaybackInfoUseCase.Params, NativePlayerPlaybackInfo>(dispatcher) {

    data class Params(
        val streamUrl: StreamUrl,
        val asset: Asset,
        val isStartOver: Boolean,
        val playFromPosition: Long,
        val autoStartPlay: Boolean,
        val intentOrigin: String
    )

    /**
     * Any exception becomes a failed Result instead of propagating to the caller.
     */
    override suspend fun executeAgnostic(params: Params): Result<NativePlayerPlaybackInfo> = runCatching {
        val streamUrl = params.streamUrl
        val asset = params.asset

        /**
         * A failed lookup gives null. The program title and subtitle then fall back to "", and the
         * description and rating stay null.
         */
        val currentProgram =
            streamUrlUseCase.transform(
                StreamUrlUseCase.Params(
                    asset = asset,
                    area = PresenterArea.VIDEO_PLAYER
                )
            ).getOrNull()

        /**
         * The resume position is looked up only for a positive playFromPosition. Zero, negative
         * values and failed lookups start at 0.
         */
        var startAtMillis = 0L
        if (params.playFromPosition > 0L) {
            startAtMillis =
                resumePositionUseCase.transform(
                    ProgressMapper.PlaybackParams(
                        asset = asset,
                        startOver = params.isStartOver,
                        playFrom = params.playFromPosition
                    )
                ).getOrDefault(0L)
        }

        featureConfig.getValue(CommonFeatureConfig.TestStreamUrl)

        /**
         * The audio check runs first, so an audio asset on a SoundBox gets the "device=" rewrite,
         * not the "device_profile=" one.
         */
        val intentRouter = when {
            AssetChecks.isAudio(asset) -> {
                streamUrl.url.urlReplaceQueryStringValue("android_audio", "device=")
            }
            deviceTypeProvider.deviceType() == DeviceClass.Box.SoundBox -> {
                streamUrl.url.urlReplaceQueryStringValue("android_audio", "device_profile=")
            }
            else -> {
                streamUrl.url
            }
        }

        /**
         * The duration in minutes becomes whole seconds, so 90 minutes gives 5400. Series and
         * episode fields are null for asset types that lack them.
         */
        val commonPlaybackInfo = CommonPlaybackInfo(
            intentRouter,
            AssetChecks.mediaType(asset, params.isStartOver),
            streamUrl.token,
            streamUrl.drmClientId,
            asset.id,
            streamUrl.subBrandId,
            streamUrl.stationId,
            currentProgram?.title ?: "",
            asset.channelId,
            AssetChecks.assetTitle(asset),
            startAtMillis,
            TimeUnit.MINUTES.toSeconds(AssetChecks.durationMinutes(asset)).toInt(),
            when (asset) {
                is Asset.ProgramAsset -> asset.seriesId
                else -> null
            },
            when (asset) {
                is Asset.ProgramAsset -> asset.seriesName
                is Asset.Episode -> asset.seriesName
                else -> null
            },
            when (asset) {
                is Asset.Episode -> asset.episodeName
                else -> null
            },
            when (asset) {
                is Asset.ProgramAsset -> asset.seasonNumber.toString()
                is Asset.Episode -> asset.seasonNumber.toString()
                else -> null
            },
            when (asset) {
                is Asset.ProgramAsset -> asset.episodeNumber.toString()
                is Asset.Episode -> asset.episodeNumber.toString()
                else -> null
            },
            when {
                // A non-live asset always gets Regular, even when isStartOver is true.
                AssetChecks.isLive(asset) && params.isStartOver.not() -> StreamMode.Live
                AssetChecks.isLive(asset) && params.isStartOver -> StreamMode.StartOver
                else -> StreamMode.Regular
            },
            when (asset) {
                is Asset.ProgramAsset -> asset.duration.start.time
                else -> null
            },
            when (asset) {
                is Asset.ProgramAsset -> asset.duration.end.time
                else -> null
            },
            params.autoStartPlay,
            params.isStartOver,
            AssetChecks.contentType(asset),
            params.intentOrigin
        )

        /**
         * A missing secondary image becomes "", while the description and rating may stay null.
         */
        val smartTvPlaybackInfo =
            SmartTvPlaybackInfo(
                currentProgram?.subtitle ?: "",
                AssetChecks.images(asset).primary,
                AssetChecks.images(asset).secondary ?: "",
                currentProgram?.description,
                currentProgram?.rating?.rating
            )

        NativePlayerPlaybackInfo(commonPlaybackInfo, smartTvPlaybackInfo)
    }
}
