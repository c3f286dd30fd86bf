/*
 * Menu item that stacks an icon button and a small badge dot in the top-right corner of a frame.
 * Selected and activated states set on the item are passed on to the button. The dot is redrawn
 * from avatarBadge each time the badge or the activated state changes, and it is highlighted when
 * either of them asks for it.
 */
package dk.torletro.androidtv.main.ui.menu.image

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.ui.utils.onLayoutParams

import unnamed.AvatarBadge
import unnamed.ImageMenuItemDataModel
import unnamed.NavigationState
import unnamed.ViewScopeFactory
import unnamed.createDotDrawable
import unnamed.dpToPx

class ImageMenuItemView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    /**
     * Centred and filling the item's height; MenuImageButton then makes itself as wide as it is
     * tall.
     */
    private val button = MenuImageButton(context).also {
        ViewScopeFactory.attachTo(it, this)
        it.onLayoutParams<FrameLayout.LayoutParams> {
            width = LinearLayout.LayoutParams.WRAP_CONTENT
            height = LinearLayout.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
    }

    private val imageView = AppCompatImageView(context).also {
        ViewScopeFactory.attachTo(it, this)
        it.onLayoutParams<FrameLayout.LayoutParams> {
            width = LinearLayout.LayoutParams.WRAP_CONTENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            gravity = Gravity.RIGHT or Gravity.TOP
            val padding = 3.dpToPx
            // The padding is set on the item view itself, not on the badge, so both children sit
            // 3dp inside each edge.
            this@ImageMenuItemView.setPadding(padding, padding, padding, padding)
        }
        it.adjustViewBounds = true
    }

    /**
     * The initial value is not drawn; no dot appears until this setter or setActivated runs.
     */
    var avatarBadge: AvatarBadge = AvatarBadge(Importance.NONE, false)
        set(value) {
            field = value
            imageView.setImageDrawable(
                createDotDrawable(context, value.importance, isActivated || avatarBadge.highlighted)
            )
        }

    fun setDataModel(dataModel: NavigationState) {
        // Throws ClassCastException when the model is not an ImageMenuItemDataModel.
        setDataModel(dataModel as ImageMenuItemDataModel)
    }

    fun setDataModel(dataModel: ImageMenuItemDataModel) {
        button.setImageResource(dataModel.drawableResId)
    }

    /**
     * HorizontalMenuView activates the item that focus left the row from, so the dot becomes
     * highlighted then even when the badge is not.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        button.isActivated = activated
        imageView.setImageDrawable(
            createDotDrawable(context, avatarBadge.importance, activated || avatarBadge.highlighted)
        )
    }

    /**
     * Selection only changes the button's colours; the dot is not redrawn.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        button.isSelected = selected
    }
}
