package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.smarttv.SmartTvPlaybackInfo
import dk.torletro.ott.leanback.player.OverlayItem
import java.text.SimpleDateFormat
import java.util.Locale

/** The title the player shows for an asset: an episode under its series' name. */
class TitleUseCase {
    data class Params(val asset: Asset, val area: PresenterArea)

    fun compute(params: Params): Result<String> = runCatching {
        when (val asset = params.asset) {
            is Asset.Episode -> asset.seriesName?.takeIf { params.area == PresenterArea.VIDEO_PLAYER && it != asset.title }
                ?.let { "$it: ${asset.title}" } ?: asset.title
            else -> asset.title
        }
    }
}

/** The time line under the title: a programme's broadcast window, a movie's or episode's length. */
class DateTimeTextUseCase {
    data class Params(val asset: Asset, val startOver: Boolean)

    fun compute(params: Params): Result<String> = runCatching {
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        when (val asset = params.asset) {
            is Asset.ProgramAsset -> "${time.format(asset.duration.start)} - ${time.format(asset.duration.end)}"
            is Asset.MovieAsset -> "${asset.duration} min"
            is Asset.Episode -> asset.duration?.let { "$it min" } ?: ""
            else -> ""
        }
    }
}

/**
 * The overlay's items: skip buttons while shown, go-live or start-over and the channel list on live
 * programmes, start-over on other assets when scrubbing is allowed, record on recordable
 * programmes, then the audio and subtitle choices. A skip button takes the focus; in trick play the
 * first item does.
 */
class OverlayItemsUseCase {
    data class Params(
        val trickPlay: Boolean,
        val showSkipIntro: Boolean,
        val showSkipCredits: Boolean,
        val startOverAllowed: Boolean,
        val asset: Asset,
        val startOverEnabled: Boolean,
        val scrubbingAllowed: Boolean,
    )

    fun compute(params: Params): Result<OverlayItemsState> = runCatching {
        val asset = params.asset
        val items = buildList {
            if (params.showSkipIntro) add(OverlayItem.SkipIntro)
            if (params.showSkipCredits) add(OverlayItem.SkipCredits)
            if (asset.isLive() || params.startOverEnabled) {
                if (params.startOverEnabled) add(OverlayItem.GoLive) else if (params.startOverAllowed) add(OverlayItem.StartOver)
                add(OverlayItem.ChannelList)
            } else if (params.scrubbingAllowed) add(OverlayItem.StartOver)
            if (asset is Asset.ProgramAsset && asset.isRecordable == true) add(OverlayItem.Record)
            add(OverlayItem.Audio)
            add(OverlayItem.Subtitles)
        }
        val skip = items.firstOrNull { it == OverlayItem.SkipIntro || it == OverlayItem.SkipCredits }
        OverlayItemsState(items, skip ?: items.firstOrNull()?.takeIf { params.trickPlay })
    }
}

/** The playback info of a trailer: its DASH stream, without DRM. */
class TrailerPlaybackUseCase {
    fun execute(asset: Asset): Result<NativePlayerPlaybackInfo> = runCatching {
        val trailer = asset as Asset.Trailer
        NativePlayerPlaybackInfo(
            CommonPlaybackInfo(
                streamUrl = checkNotNull(trailer.streamInfo.dash) { "Trailer ${trailer.id} has no stream" },
                assetType = MediaType.TRAILER,
                token = "",
                clientDrmId = "",
                assetId = trailer.id,
                assetName = trailer.title,
                channelId = trailer.channelId,
            ),
            SmartTvPlaybackInfo("", "", trailer.image?.url ?: "", null, null),
        )
    }
}
