/*
 * Holds the views of the remote-control info dialog. bind casts the given root to FrameLayout and
 * looks up each child by its id, so a root of any other type throws ClassCastException.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/**
 * View binding of fragment_remote_control_info_dialog.
 */
class RemoteControlInfoDialogBinding(
    private val rootView: FrameLayout,
    val channelFavoriteIcon: View,
    val channelLogo: ImageView,
    val channelNameTextView: TextView,
    val showTimeTextView: TextView,
    val title: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * JvmStatic lets Java callers call bind directly, without going through Companion.
         */
        @JvmStatic
        fun bind(view: View) = RemoteControlInfoDialogBinding(
            view as FrameLayout,
            view.findViewById(R.id.channel_favorite_icon),
            view.findViewById(R.id.channel_logo),
            view.findViewById(R.id.channel_name_text_view),
            view.findViewById(R.id.show_time_text_view),
            view.findViewById(R.id.title),
        )
    }
}
