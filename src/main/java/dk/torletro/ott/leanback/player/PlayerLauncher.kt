/*
 * Starts playback screens for assets. Full playback goes to PlayerActivity and trailers go to
 * TrailerPlayerActivity, with the title, subheader, image and DASH URL passed as extras.
 */
package dk.torletro.ott.leanback.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.StreamInfo
import dk.torletro.ott.leanback.trailer.TrailerPlayerActivity
import unnamed.PlaybackLauncher

class PlayerLauncher : PlaybackLauncher {
  override fun play(
    context: Context,
    assetId: String,
    channelId: String?,
    assetType: AssetType,
    startOver: Boolean,
  ) {
    // The context is cast to Activity, so a non-Activity context throws ClassCastException here.
    PlayerActivity.Launcher.start(
        context as Activity,
        when {
          // Live programs play by channelId when one is given; otherwise assetId is used.
          assetType == AssetType.LIVE_PROGRAM_ASSET && channelId != null -> channelId
          else -> assetId
        },
        when {
          // Series are launched as episode assets, and every other type passes through unchanged.
          assetType == AssetType.SERIES_ASSET -> AssetType.EPISODE_ASSET
          else -> assetType
        },
        false,
        isStartOver = startOver,
    )
  }

  override fun playTrailer(
    context: Context,
    assetId: String,
    title: String,
    subheader: String?,
    backdrop: String?,
    streamInfo: StreamInfo,
  ) = context.startActivity(
      Intent(context, TrailerPlayerActivity::class.java).apply {
        putExtra("movieTitle", title)
        putExtra("movieSubheader", subheader)
        putExtra("movieImage", backdrop)
        putExtra("movieUrl", streamInfo.dash)
      }
  )
}
