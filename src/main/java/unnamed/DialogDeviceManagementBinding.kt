/*
 * Inflates the device management dialog and holds its title, description, device list, progress
 * bar and button, each found by id once at inflation.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** View binding of dialog_device_management: the views DeviceManagementDialogFragment sets. */
class DialogDeviceManagementBinding(
    private val rootView: FrameLayout,
    val title: AppCompatTextView,
    val description: AppCompatTextView,
    val list: RecyclerView,
    val progressBar: ProgressBar,
    val button: Button,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogDeviceManagementBinding {
            // The cast throws ClassCastException unless the layout's top-level view is a
            // FrameLayout; inflating detached returns that view, not the parent.
            val root = inflater.inflate(R.layout.dialog_device_management, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            // Each view parameter is non-null, so an id missing from the layout makes this
            // construction throw.
            return DialogDeviceManagementBinding(
                root,
                root.findViewById(R.id.title),
                root.findViewById(R.id.description),
                root.findViewById(R.id.list),
                root.findViewById(R.id.progress_bar),
                root.findViewById(R.id.button),
            )
        }
    }
}
