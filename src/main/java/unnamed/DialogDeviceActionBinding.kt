/*
 * Inflates one device row and holds its title, subtitle, action button and check icon, each found
 * by id once, so callers can set them without searching the view tree again.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Button
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** View binding of dialog_device_action: one device row of the device management dialog. */
class DialogDeviceActionBinding(
    private val rootView: View,
    val title: TextView,
    val subtitle: TextView,
    val actionView: Button,
    val checkIcon: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogDeviceActionBinding {
            val root = inflater.inflate(R.layout.dialog_device_action, parent, false)
            // Inflating detached and attaching here keeps root as the row's own view; with a null
            // parent nothing is attached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return DialogDeviceActionBinding(
                root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.subtitle),
                root.findViewById(R.id.action_view),
                root.findViewById(R.id.check_icon),
            )
        }
    }
}
