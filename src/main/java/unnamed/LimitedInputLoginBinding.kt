/*
 * bind finds each child view by id in the given FrameLayout and wraps the loading view in Loading;
 * the fields only hold those views.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** View binding of limited_input_login; loading is its included loading overlay. */
class LimitedInputLoginBinding(
    private val rootView: FrameLayout,
    val statusText: TextView,
    val title: TextView,
    val oneTimePass: TextView,
    val qrCode: ImageView,
    val renewCodeButton: Button,
    val loading: Loading,
) : ViewBinding {
    /**
     * Only the overlay's root view is kept; none of its children are bound.
     */
    class Loading(private val rootView: View) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * A view that is not a FrameLayout throws ClassCastException, and an id missing from the
         * layout makes findViewById return null, which throws NullPointerException at the
         * constructor's non-null parameters.
         */
        @JvmStatic
        fun bind(view: View) = LimitedInputLoginBinding(
            view as FrameLayout, view.findViewById(R.id.status_text), view.findViewById(R.id.title),
            view.findViewById(R.id.one_time_pass), view.findViewById(R.id.qr_code),
            view.findViewById(R.id.renew_code_button), Loading(view.findViewById(R.id.loading)),
        )
    }
}
