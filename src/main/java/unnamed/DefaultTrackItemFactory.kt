package unnamed

import dk.soltanex.epg.api.torletro.R

/** The radio icons of the track steps' rows: checked for the chosen track, unchecked for the rest. */
object DefaultTrackItemFactory {
    const val RADIO_CHECKED_ICON_STATE = R.drawable.ic_subtitle_track_radio
    const val RADIO_UNCHECKED_ICON_STATE = android.R.drawable.radiobutton_off_background
}
