/*
 * Builds the player's playback info for an asset and its stream URL as a common part plus a
 * smart-TV part. execute runs inside runCatching, so an exception while building either part
 * becomes a failed Result. It gets a start offset from the resume-position mapper and asks the
 * device-type provider whether to rewrite the URL. It then derives the media type, channel,
 * series, timing and image fields from the asset's subtype.
 */
package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.smarttv.SmartTvPlaybackInfo
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher

class PlaybackInfoUseCase(
    dispatcher: CoroutineDispatcher,
    private val deviceTypeProvider: CatalogRepository,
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

    override suspend fun execute(params: Params): Result<NativePlayerPlaybackInfo> = runCatching {
        val streamUrl = params.streamUrl
        val asset = params.asset

        /**
         * Stays 0 unless playFromPosition is positive, so a value of 0 never calls the mapper. If
         * the mapper throws, the offset falls back to 0 instead of failing the whole result.
         */
        var startAtMillis = 0L
        if (params.playFromPosition > 0L) {
            startAtMillis = runCatching {
                resumePositionUseCase.map(ProgressMapper.Params(asset, params.isStartOver, params.playFromPosition))
            }.getOrDefault(0L)
        }

        featureConfig.getValue(CommonFeatureConfig.TestStreamUrl)

        // On a sound box "android_audio" in the URL becomes "device_profile=".
        val url = if (deviceTypeProvider.getDeviceClass() == DeviceClass.Tv.Audio) {
            streamUrl.url.replace("android_audio", "device_profile=")
        } else {
            streamUrl.url
        }

        // Live programmes take their duration from the stream URL's start and end times.
        val live = asset.isLive()
        /**
         * Null for every subtype except ProgramAsset, so the archive type, start and end dates,
         * start-over flag and genre apply only to programs.
         */
        val program = asset as? Asset.ProgramAsset
        /**
         * For series, season and episode, Program values take precedence over Episode values, and
         * numbers are turned into strings. durationInSeconds truncates, so 90,999 ms becomes 90.
         */
        val commonPlaybackInfo = CommonPlaybackInfo(
            streamUrl = url,
            assetType = when {
                // Order decides the type: a trailer wins over every other case, and a live asset
                // becomes START_OVER only when isStartOver is set. Live is checked before
                // recording, so a live recording is LIVE_TV, and a program that is neither live
                // nor a recording is ARCHIVE.
                asset is Asset.Trailer -> MediaType.TRAILER
                live && params.isStartOver -> MediaType.START_OVER
                live -> MediaType.LIVE_TV
                asset.isRecording -> MediaType.RECORDING
                program != null -> MediaType.ARCHIVE
                asset is Asset.Episode -> MediaType.EPISODE
                asset is Asset.MovieAsset && asset.type == AssetType.RENTAL_MOVIE_ASSET -> MediaType.RENTAL
                else -> MediaType.MOVIE
            },
            token = streamUrl.token,
            clientDrmId = streamUrl.drmClientId,
            assetId = asset.id,
            subBrandId = streamUrl.subBrandId,
            stationId = streamUrl.stationId,
            assetName = asset.title,
            channelId = asset.channelId,
            channelName = when (asset) {
                is Asset.ProgramAsset -> asset.channelName
                is Asset.MovieAsset -> asset.channelName ?: ""
                is Asset.Episode -> asset.channelName ?: ""
                else -> ""
            },
            lastBookmark = startAtMillis,
            durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(asset.durationMs()).toInt(),
            seriesName = program?.seriesName ?: (asset as? Asset.Episode)?.seriesName,
            episodeName = (asset as? Asset.Episode)?.episodeName,
            seasonNumber = (program?.seasonNumber ?: (asset as? Asset.Episode)?.seasonNumber)?.toString(),
            episodeNumber = (program?.episodeNumber ?: (asset as? Asset.Episode)?.episodeNumber)?.toString(),
            durationType = if (live) DurationType.FromStreamUrl else DurationType.Fixed,
            startDate = program?.duration?.start?.time,
            endDate = program?.duration?.end?.time,
            autoStart = params.autoStartPlay,
            startOver = params.isStartOver,
            canStartOver = program?.canStartOver ?: false,
            contentCategory = program?.genre ?: (asset as? Asset.MovieAsset)?.genres?.firstOrNull(),
            intentOrigin = params.intentOrigin
        )

        /**
         * The when has no else branch, so it must cover every Asset subtype. A series asset has no
         * image, which makes both URL arguments below empty strings.
         */
        val image = when (asset) {
            is Asset.ProgramAsset -> asset.image
            is Asset.MovieAsset -> asset.image
            is Asset.Episode -> asset.image
            is Asset.Trailer -> asset.image
            is Asset.SeriesAsset -> null
        }
        /**
         * Arguments are positional. The first is the subheader for programs and movies, the
         * episode name for episodes and empty otherwise, followed by the image URL and the
         * preferred URL. Age rating and IMDb rating are filled only for movies and are null
         * otherwise.
         */
        val smartTvPlaybackInfo = SmartTvPlaybackInfo(
            when (asset) {
                is Asset.ProgramAsset -> asset.subheader
                is Asset.MovieAsset -> asset.subheader
                is Asset.Episode -> asset.episodeName
                else -> ""
            },
            image?.url ?: "",
            image?.preferredUrl ?: "",
            (asset as? Asset.MovieAsset)?.ageRating?.toString(),
            (asset as? Asset.MovieAsset)?.imdb?.rating
        )

        /**
         * The common and smart-TV parts are returned together as the success value.
         */
        NativePlayerPlaybackInfo(commonPlaybackInfo, smartTvPlaybackInfo)
    }
}

