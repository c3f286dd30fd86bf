/*
 * Turns a list of player states into menu items, one per state and in the same order. Each state
 * maps to a fixed item type with its own numeric id, an icon and a title read through the given
 * context. Some items also get media key codes added to their keyCodes list.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.player.PlayerState

fun List<PlayerState>.toMenuItems(cx: Context): ArrayList<ListItem2> {
    // The result list is sized to the input up front and keeps its order, so a state listed twice
    // gives two items with the same id. The when has no else branch, so any new PlayerState
    // subtype needs its own branch here before it compiles.
    return mapTo(ArrayList(size)) { action ->
        when (action) {
            is PlayerState.Dismissed -> TvGuideItem(241924952L).apply {
                // Drawables come through ResourceHelper and titles through Context.getString, so
                // every branch needs a live context.
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_tv_guide)
                title = cx.getString(R.string.GlobalActionTvGuide)
            }
            is PlayerState.Failed -> StartOverWithSynopsisItem(241924031L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_player_start_over)
                title = cx.getString(R.string.SynopsisStartOverTitle)
                // Only this start-over item adds a key code. The Ended branch below uses the same
                // icon and title but adds none.
                keyCodes.add(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
            }
            is PlayerState.Retrying -> SubtitlesItem(241924231L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_subtitles)
                title = cx.getString(R.string.SubtitleTitle)
            }
            is PlayerState.Idle -> AudioTracksItem(241924233L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_audio_tracks)
                title = cx.getString(R.string.SubtitleAudioTitle)
            }
            is PlayerState.Ended -> StartOverItem(241921234L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_player_start_over)
                title = cx.getString(R.string.SynopsisStartOverTitle)
            }
            is PlayerState.Buffering -> BackToLiveItem(241924321L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_player_back_to_live)
                title = cx.getString(R.string.PlayerGoToLiveTitle)
            }
            is PlayerState.Playing -> PlayItem(241924786L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_remote_play)
                title = cx.getString(R.string.PlayerPlayTitle)
                // The play and pause items both list KEYCODE_MEDIA_PLAY_PAUSE, so a menu built
                // from both states has two items carrying that code.
                keyCodes.add(KeyEvent.KEYCODE_MEDIA_PLAY)
                keyCodes.add(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
            }
            is PlayerState.Paused -> PauseItem(241924687L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_remote_pause)
                title = cx.getString(R.string.PlayerPauseTitle)
                keyCodes.add(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                keyCodes.add(KeyEvent.KEYCODE_MEDIA_PAUSE)
            }
            is PlayerState.Stopped -> RecordItem(241924041L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_player_record)
                title = cx.getString(R.string.SynopsisRecordAddTitle)
            }
            is PlayerState.Loading -> StopRecordingItem(241924052L).apply {
                icon = ResourceHelper.Drawables.getDrawable(cx, R.drawable.ic_remote_record_active)
                title = cx.getString(R.string.NpvrStopProgramAction)
            }
        }
    }
}
