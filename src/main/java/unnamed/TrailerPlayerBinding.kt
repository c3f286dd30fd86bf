/*
 * Binds the trailer_player layout. inflate builds the root FrameLayout and looks up its six child
 * views by id. The binding exposes those views as fields and returns the root from getRoot.
 */
package unnamed

import android.view.LayoutInflater
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/**
 * View binding of trailer_player.
 */
class TrailerPlayerBinding(
    private val rootView: FrameLayout,
    val playingTrailerText: TextView,
    val progressBar: ProgressBar,
    val subtitleText: TextView,
    val surfaceView: SurfaceView,
    val titleText: TextView,
    val trailerImage: ImageView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TrailerPlayerBinding {
            // It is inflated without a parent and not attached, so the caller must add getRoot()
            // to its own container.
            val root = inflater.inflate(R.layout.trailer_player, null, false) as FrameLayout
            // The arguments follow the constructor's order, so each looked-up view lands on its
            // matching field.
            return TrailerPlayerBinding(
                root,
                root.findViewById(R.id.playing_trailer_text),
                root.findViewById(R.id.progress_bar),
                root.findViewById(R.id.subtitle_text),
                root.findViewById(R.id.surface_view),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.trailer_image),
            )
        }
    }
}
