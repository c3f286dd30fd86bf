/*
 * Holds only a parcelable ScreenArgs type with a header and a description; the class itself has no
 * behavior.
 */
package dk.torletro.ott.leanback.ui

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

class SmallInfoDialogFragment() {

    @Parcelize
    data class ScreenArgs(
        val header: String,
        val description: String
    ) : Parcelable

}
