/*
 * Links the player's subtitles to a leanback track-picker fragment. The constructor styles the
 * subtitle view once and ignores styles embedded in the stream: theme foreground text with a
 * theme-colored outline, a transparent background and window, and the bold default typeface.
 * showTracks fills the fragment with the current subtitle tracks and adds it to the given
 * container. The fragment reports back through this object as its track listener, so a chosen
 * track is passed to the player as its text track. On resume, play-when-ready is set unless the
 * playback info shows live TV, and the displayed cues are cleared.
 */
package unnamed

import android.graphics.Typeface
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.player.tracks.data.PlayerTrackItem
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.ExoPlayerCore
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.ott.leanback.player.tracks.SubtitleTracksFragment

class SubtitleController(
    val exoPlayer: ExoPlayerController,
    val playerTracksComponent: PlayerTracksHolder,
    val fragmentManager: FragmentManager,
    private val subtitleView: SubtitleView,
    private val onTracksChanged: () -> Unit
) : SubtitleTrackListener {

    val subtitleTracksFragment = SubtitleTracksFragment().apply {
        trackListener = this@SubtitleController
    }

    init {
        subtitleView.setApplyEmbeddedStyles(false)
        subtitleView.setStyle(
            CaptionStyleCompat(
                resolveIntAttribute(R.attr.foregroundPrimary, subtitleView.context),
                0,
                0,
                CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                resolveIntAttribute(R.attr.backgroundPrimary, subtitleView.context),
                Typeface.DEFAULT_BOLD
            )
        )
    }

    fun showTracks(containerId: Int) {
        // A null track list gives the fragment an empty list.
        subtitleTracksFragment.initialTracks = playerTracksComponent.subtitleTrackList.value.orEmpty()
        GuidedStepSupportFragment.add(fragmentManager, subtitleTracksFragment, containerId)
    }

    override fun selectSubtitleTrack(item: PlayerTrackItem) {
        exoPlayer.selectTextTrack(item.toTrackModel())
    }

    override fun onPlaybackResumed() {
        val playbackInfo: NativePlayerPlaybackInfo? = exoPlayer.core.playbackInfo
        if (playbackInfo == null || !ExoPlayerCore.isLiveTv(playbackInfo)) {
            exoPlayer.core.player.setPlayWhenReady(true)
        }
        subtitleView.setCues(null)
    }
}
