/*
 * Maps an ODP output type to the asset type it plays as, and reads the channel name, subheader and
 * logo or badge URL from each Asset subtype, with an empty string or null where a subtype has
 * none. The functions keep no state and are static so Java callers can reach them.
 */
package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.torletro.tv.domain.model.odp.OutputType

/**
 * Reads of the asset model for the player screen.
 */
object AssetChecks {
    /** The asset type an ODP output type plays as; MIXED, BUTTON and PAGE_LINKS have none. */
    @JvmStatic
    fun toAssetType(outputType: OutputType): AssetType = when (outputType) {
        OutputType.MOVIES, OutputType.TRAILER -> AssetType.SUBSCRIPTION_MOVIE_ASSET
        // Unlike OutputType.toAssetType, an episode keeps its own EPISODE_ASSET here instead of
        // opening as its series.
        OutputType.SERIES -> AssetType.SERIES_ASSET
        OutputType.SERIES_EPISODE -> AssetType.EPISODE_ASSET
        OutputType.CHANNELS -> AssetType.LIVE_PROGRAM_ASSET
        OutputType.EPG_PROGRAMS, OutputType.EPG_PROGRAM_SERIES -> AssetType.PROGRAM_ASSET
        OutputType.NPVR_PROGRAMS, OutputType.NPVR_RECORDING -> AssetType.RECORDING_PROGRAM_ASSET
        // Callers must keep these three types out; for them the call throws instead of returning.
        OutputType.MIXED, OutputType.BUTTON, OutputType.PAGE_LINKS -> throw IllegalArgumentException("Unmapped type")
    }

    /**
     * A series, a trailer, or a movie or episode without a channel all give an empty string, never
     * null.
     */
    @JvmStatic
    fun channelName(asset: Asset): String = when (asset) {
        is Asset.ProgramAsset -> asset.channelName
        is Asset.MovieAsset -> asset.channelName ?: ""
        is Asset.Episode -> asset.channelName ?: ""
        else -> ""
    }

    @JvmStatic
    fun subheader(asset: Asset): String = when (asset) {
        is Asset.ProgramAsset -> asset.subheader
        is Asset.MovieAsset -> asset.subheader
        is Asset.SeriesAsset -> asset.subheader
        is Asset.Episode -> asset.episodeName
        is Asset.Trailer -> ""
    }

    @JvmStatic
    fun channelLogoUrl(asset: Asset): String? = when (asset) {
        is Asset.ProgramAsset -> asset.channelLogoUrl
        is Asset.MovieAsset -> asset.badgeUrl
        is Asset.SeriesAsset -> asset.badgeUrl
        is Asset.Episode -> asset.badgeUrl
        is Asset.Trailer -> null
    }
}
