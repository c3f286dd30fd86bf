package unnamed

import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import dk.soltanex.player.tracks.data.PlayerTrackItem
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.ExoPlayerCore
import dk.torletro.ott.leanback.player.tracks.AudioTracksFragment

/**
 * The player's audio delegate: opens the audio step over the player with the tracks the player has,
 * and plays the chosen track's language.
 */
class AudioTrackController(
    val exoPlayer: ExoPlayerController,
    val playerTracksComponent: PlayerTracksHolder,
    val fragmentManager: FragmentManager,
) : AudioTrackListener {

    val audioTrackFragment = AudioTracksFragment().apply {
        trackListener = this@AudioTrackController
    }

    fun showTracks(containerId: Int) {
        audioTrackFragment.initialTracks = playerTracksComponent.audioTrackList.value.orEmpty()
        GuidedStepSupportFragment.add(fragmentManager, audioTrackFragment, containerId)
    }

    /** The step names the track by its title; the language comes from the player's track of that id. */
    override fun onTrackSelected(item: PlayerTrackItem) {
        val track = playerTracksComponent.audioTrackList.value?.firstOrNull { it.id == item.id } ?: item
        exoPlayer.setAudioLanguage(track.toTrackModel())
    }

    override fun reset() {
        val playbackInfo = exoPlayer.core.playbackInfo
        // As for subtitles: live TV is not forced to play, anything else resumes.
        if (playbackInfo == null || !ExoPlayerCore.isLiveTv(playbackInfo)) {
            exoPlayer.core.player.setPlayWhenReady(true)
        }
    }
}
