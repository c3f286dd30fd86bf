/*
 * Binds the my_account layout to typed fields. inflate builds the view, then looks up each of its
 * eleven children by id with findViewById and passes them in constructor order.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** View binding of my_account (MyAccountFragment). */
class MyAccountBinding(
    private val rootView: View,
    val fullName: TextView,
    val username: TextView,
    val shortDeviceId: TextView,
    val ipAddress: TextView,
    val appVersion: TextView,
    val deviceName: TextView,
    val recordingTimeTitle: View,
    val recordingTime: View,
    val recordingHoursUsed: TextView,
    val logoutButton: View,
    val closeButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyAccountBinding {
            // Inflated unattached, so parent only supplies layout params. With attachToParent
            // true, the view is added afterwards, and a null parent skips the add.
            val view = inflater.inflate(R.layout.my_account, parent, false)
            if (attachToParent) parent?.addView(view)
            // The arguments are positional, so each lookup's order must match the constructor's
            // parameter order.
            return MyAccountBinding(
                view, view.findViewById(R.id.full_name), view.findViewById(R.id.username),
                view.findViewById(R.id.short_device_id), view.findViewById(R.id.ip_address),
                view.findViewById(R.id.app_version), view.findViewById(R.id.device_name),
                view.findViewById(R.id.recording_time_title), view.findViewById(R.id.recording_time),
                view.findViewById(R.id.recording_hours_used), view.findViewById(R.id.logout_button),
                view.findViewById(R.id.close_button),
            )
        }
    }
}
