/*
 * A card that shows an app and, in edit mode, an edit overlay with four direction arrows. It
 * inflates its layout into itself on construction and keeps references to the logo, the edit
 * group, the card container and the arrows. Callers switch edit mode with one call and set each
 * arrow's visibility with another.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.view.content.BaseExternalContentCardView
import unnamed.AppItem

class AppEditCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): BaseExternalContentCardView(context, attrs, defStyleAttr)
{
    var appItem: AppItem? = null

    val logoImage: ImageView

    val editGroup: Group

    val cardView: CardView

    val leftArrow: ImageView
    val topArrow: ImageView
    val rightArrow: ImageView
    val bottomArrow: ImageView


    init
    {
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById lookups below must come after this call.
        View.inflate(context, R.layout.app_card_view, this)

        logoImage = findViewById(R.id.logo_image)
        editGroup = findViewById(R.id.edit_group)
        cardView = findViewById(R.id.card_container)
        leftArrow = findViewById(R.id.left_arrow)
        topArrow = findViewById(R.id.top_arrow)
        rightArrow = findViewById(R.id.right_arrow)
        bottomArrow = findViewById(R.id.bottom_arrow)
    }

    /**
     * Returns the spec unchanged, so the card is measured with the width its parent offers.
     */
    override fun calculateWidthMeasureSpec(widthMeasureSpec: Int) = widthMeasureSpec

    fun setEditMode(isEditMode: Boolean)
    {
        // GONE rather than INVISIBLE, so the group takes no layout space outside edit mode.
        editGroup.visibility = if(isEditMode) View.VISIBLE else View.GONE

        // Edit mode is also shown through the container's hovered state.
        cardView.isHovered = isEditMode
    }

    /**
     * Takes View visibility constants as plain ints, in left, top, right, bottom order.
     */
    fun setEditModeArrows(leftArrowVisibility: Int, topArrowVisibility: Int, rightArrowVisibility: Int, bottomArrowVisibility: Int)
    {
        leftArrow.visibility = leftArrowVisibility
        topArrow.visibility = topArrowVisibility
        rightArrow.visibility = rightArrowVisibility
        bottomArrow.visibility = bottomArrowVisibility
    }
}
