/*
 * Holds the views of an inflated shortcut_card, found by id once at inflation.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/**
 * View binding of shortcut_card: the shortcut's icon and title.
 */
class ShortcutCardBinding(
    private val rootView: View,
    val logo: ImageView,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShortcutCardBinding {
            // Inflating with attach false lets the parent supply layout params before the optional
            // manual add; with a null parent the root is never attached.
            val root = inflater.inflate(R.layout.shortcut_card, parent, false)
            if (attachToParent) parent?.addView(root)
            // The layout must contain views with the ids logo and title.
            return ShortcutCardBinding(root, root.findViewById(R.id.logo), root.findViewById(R.id.title))
        }
    }
}
