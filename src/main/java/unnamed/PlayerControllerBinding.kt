/*
 * Holds the views of the player_controller layout, so callers reach the seek bar, the five
 * ThumbViews, the two time stamps, the arrow, the description view and the control bar without
 * looking each one up. The root LinearLayout stays private and is reached only through getRoot.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import dk.torletro.ott.leanback.player.ThumbView
import dk.torletro.ott.leanback.ui.view.PlayerContentDescriptionView
import dk.torletro.ott.leanback.ui.view.PlayerControlBar

/** View binding of player_controller. */
class PlayerControllerBinding(
    private val rootView: LinearLayout,
    val arrowView: ImageView,
    val controlBar: PlayerControlBar,
    val controller: ConstraintLayout,
    val descriptionView: PlayerContentDescriptionView,
    val seekBar: SeekBar,
    val thumbView: ThumbView,
    val thumbViewLeft1: ThumbView,
    val thumbViewLeft2: ThumbView,
    val thumbViewRight1: ThumbView,
    val thumbViewRight2: ThumbView,
    val timeStampLeft: AppCompatTextView,
    val timeStampRight: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the private root with its concrete LinearLayout type.
     */
    override fun getRoot(): LinearLayout = rootView
}
