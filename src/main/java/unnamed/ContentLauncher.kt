package unnamed

import android.app.Activity

import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class ContentLauncher : KoinComponent {
    override fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()

    companion object {
        @JvmStatic
        fun launch(activity: Activity, contentId: String, outputType: OutputType, showSynopsis: Boolean = true, autoPlay: Boolean = false, commaSeparatedChannelIds: String = "", showResume: Boolean = false) {
            // The when is exhaustive over OutputType. MIXED, BUTTON and PAGE_LINKS have no asset
            // type and throw IllegalArgumentException before any activity starts.
            val assetType = when (outputType) {
                OutputType.MOVIES, OutputType.TRAILER -> AssetType.SUBSCRIPTION_MOVIE_ASSET
                OutputType.SERIES -> AssetType.SERIES_ASSET
                // Episodes open with SERIES_ASSET, the same as a whole series.
                OutputType.SERIES_EPISODE ->  AssetType.SERIES_ASSET
                OutputType.CHANNELS -> AssetType.LIVE_PROGRAM_ASSET
                OutputType.EPG_PROGRAMS, OutputType.EPG_PROGRAM_SERIES -> AssetType.PROGRAM_ASSET
                OutputType.NPVR_PROGRAMS, OutputType.NPVR_RECORDING -> AssetType.RECORDING_PROGRAM_ASSET
                OutputType.MIXED, OutputType.BUTTON, OutputType.PAGE_LINKS -> throw IllegalArgumentException("Unmapped type")
            }
            // When the synopsis is shown, autoPlay, channel ids and showResume are not passed on.
            if (showSynopsis) {
                SynopsisHostActivity.create(activity, contentId, assetType)
            } else {
                // showSynopsis is always false on this branch.
                PlayerActivity.launch(activity, contentId, assetType, showSynopsis, autoPlay, commaSeparatedChannelIds, showResume)
            }
        }
    }
}
