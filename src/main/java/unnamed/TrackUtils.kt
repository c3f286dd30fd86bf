/*
 * Applies subtitle choices to a Media3 DefaultTrackSelector and maps track groups to app track
 * models. Both selector functions find the first text-type renderer in the current mapped track
 * info, then rebuild the parameters from the existing ones. When no mapped track info is available
 * yet, they change nothing.
 */
package unnamed

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import dk.soltanex.player.tracks.data.PlayerTrack
import dk.soltanex.player.tracks.data.PlayerTrackItem
import java.util.Locale

fun DefaultTrackSelector.selectSubtitleTrack(index: Int) {
    var rendererIndex = -1 // Index of the subtitle renderer
    // DEFAULT_INDEX (-42) means subtitles off; any other value is taken as a track group index
    // within the text renderer.
    if (index == DEFAULT_INDEX) disableSubtitles() else {
        val mappedTrackInfo = currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            for (i in 0 until mappedTrackInfo.rendererCount) {
                if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                    rendererIndex = i
                    break
                }
            }
            val tracks = mappedTrackInfo.getTrackGroups(rendererIndex)
            // Always selects track 0 of group index, so this function picks only the first track
            // of a group.
            parameters = buildUponParameters()
                .setRendererDisabled(rendererIndex, false) // Ensure the subtitle player renderer is enabled
                .setSelectionOverride(
                    rendererIndex,
                    tracks,
                    DefaultTrackSelector.SelectionOverride(index, 0)
                ) // Select the track
                .build()
        }
    }
}

fun DefaultTrackSelector.disableSubtitles() {
    var rendererIndex = -1 // Index of the subtitle renderer
    val mappedTrackInfo = currentMappedTrackInfo
    if (mappedTrackInfo != null) {
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                rendererIndex = i
                break
            }
        }
        parameters = buildUponParameters()
            .setRendererDisabled(rendererIndex, true) // Disable the subtitle renderer
            .clearSelectionOverrides(rendererIndex) // Clear the selected track
            .build()
    }
}


@OptIn(UnstableApi::class)
fun Tracks.Group.toPlayerTrackItem(index: Int): PlayerTrackItem {
    // The name comes from the first format's language code, shown in that language itself, with
    // Danish as the fallback when the code is null; for example, de gives Deutsch.
    var language =
        Locale(mediaTrackGroup.getFormat(0).language ?: "da").let { it.getDisplayLanguage(it) }
    language = language.lowercase(Locale.ROOT)
        .replaceFirstChar { it.uppercase(Locale.ROOT) }
    // The raw code is kept, with an empty string in place of the Danish fallback used for the
    // name.
    return PlayerTrackItem(
        language = mediaTrackGroup.getFormat(0).language ?: "",
        name = language,
        isSelected = isSelected,
        type = type,
        id = index
    )
}

fun PlayerTrack.toTrackModel() = MediaTrack(
    id = id,
    language = language
)
