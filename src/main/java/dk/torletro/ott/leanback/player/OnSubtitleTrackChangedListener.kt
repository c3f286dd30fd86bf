package dk.torletro.ott.leanback.player

/** Told by SubtitlesFragment which subtitle was chosen, and when its step closes. */
interface OnSubtitleTrackChangedListener {
    /** [textTrackIndex] counts text tracks only, as SubtitlesFragment's action ids do. */
    fun onSubtitlesEnabled(textTrackIndex: Int)

    fun onSubtitlesDisabled()

    fun onSubtitlesDialogClosed()
}
