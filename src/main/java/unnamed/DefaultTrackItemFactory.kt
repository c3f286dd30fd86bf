package unnamed

/** The radio icons of the track steps' rows: checked for the chosen track, unchecked for the rest. */
object DefaultTrackItemFactory {
    const val RADIO_CHECKED_ICON_STATE = 2131231064
    const val RADIO_UNCHECKED_ICON_STATE = android.R.drawable.radiobutton_off_background
}
