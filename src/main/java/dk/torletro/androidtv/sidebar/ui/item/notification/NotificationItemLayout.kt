/*
 * Notification row layout that sends D-pad RIGHT focus to its first focusable direct child, but
 * only while that child is fully opaque. In every other case it falls back to the normal focus
 * search.
 */
package dk.torletro.androidtv.sidebar.ui.item.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

class NotificationItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun focusSearch(direction: Int): View {
        if (direction == View.FOCUS_RIGHT) {
            // Only a fully opaque candidate may take focus
            val unreadBadge =
                children.filter { it.isFocusable }
                    .firstOrNull()
                    ?.takeIf { it.alpha == 1f }
            if (unreadBadge != null) {
                return unreadBadge
            }
        }
        return super.focusSearch(direction)
    }

    companion object
}
