package unnamed

import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView

/** The actions stylist of a track step, with the step's title settings. */
class TitleStylist : GuidedActionsStylist() {
    /** The list of the step's actions. */
    val actionsList: VerticalGridView
        get() = actionsGridView

    /** The step's title, with an optional image, colour and description. */
    data class TitleConfig(
        val title: String,
        val imageId: Int?,
        val color: Int?,
        val contentDescription: String?,
    )
}
