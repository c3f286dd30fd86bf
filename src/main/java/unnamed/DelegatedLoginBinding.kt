/*
 * Binds the delegated-login layout by hand: bind casts the root to FrameLayout and finds the web
 * view and the loading overlay, whose binding only wraps its root.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** View binding of fragment_delegated_login; container is its included loading overlay. */
class DelegatedLoginBinding(
    private val rootView: FrameLayout,
    val webView: WebView,
    val container: Container,
) : ViewBinding {
    class Container(private val rootView: View) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * A root view that is not a FrameLayout makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = DelegatedLoginBinding(
            view as FrameLayout, view.findViewById(R.id.web_view), Container(view.findViewById(R.id.container)),
        )
    }
}
