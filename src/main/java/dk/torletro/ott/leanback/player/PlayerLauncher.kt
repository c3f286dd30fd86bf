package dk.torletro.ott.leanback.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.StreamInfo
import dk.torletro.ott.leanback.trailer.TrailerPlayerActivity
import unnamed.PlayerLauncherContract

class PlayerLauncher : PlayerLauncherContract {
  override fun startPlayback(
    context: Context,
    assetId: String,
    liveId: String?,
    assetType: AssetType,
    isTrailer: Boolean,
  ) {
    // The cast throws ClassCastException unless the caller passes an Activity context.
    PlayerActivity.Launcher.start(
        context as Activity,
        when {
          // Live programs play by liveId when one is given; otherwise assetId is used.
          assetType == AssetType.LIVE_PROGRAM_ASSET && liveId != null -> liveId
          else -> assetId
        },
        when {
          // Series are launched as episode assets; every other type passes through unchanged.
          assetType == AssetType.SERIES_ASSET -> AssetType.EPISODE_ASSET
          else -> assetType
        },
        false,
        isTrailer = isTrailer,
    )
  }

  override fun startTrailer(
    context: Context,
    assetId: String,
    title: String,
    subheader: String?,
    image: String?,
    streamInfo: StreamInfo,
  ) = context.startActivity(
      Intent(context, TrailerPlayerActivity::class.java).apply {
        putExtra("movieTitle", title)
        putExtra("movieSubheader", subheader)
        putExtra("movieImage", image)
        // Only the DASH URL is handed over; subheader and image may go in as null extras.
        putExtra("movieUrl", streamInfo.dash)
      }
  )
}
