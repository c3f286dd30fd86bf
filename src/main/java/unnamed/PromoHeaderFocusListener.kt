package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.leanback.widget.z

class PromoHeaderFocusListener : BaseRowPresenter(0), ViewTreeObserver.OnGlobalFocusChangeListener {
    private var focusedView: View? = null

    init {
        b = PromoViewHeaderItemPresenter()
        this.h = false
        e = 1
    }

    override fun l(viewHolder: z.b) {
        super.l(viewHolder)
        // The bound view is kept so that o and p register and unregister on the same view's
        // observer.
        focusedView = viewHolder.a
    }

    override fun o(vh: z.b) {
        super.o(vh)
        // Each registration here needs the matching removal in p. Without it, the listener stays
        // on the view tree.
        focusedView?.viewTreeObserver?.addOnGlobalFocusChangeListener(this)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // The cast holds because init sets b to this presenter type.
        val presenter = b as PromoViewHeaderItemPresenter
        // hasFocus also counts focused descendants, so focus anywhere inside the header animates
        // it.
        if (focusedView != null && focusedView!!.hasFocus()) {
            presenter.viewHolder?.animateFocus(true)
        } else {
            presenter.viewHolder?.animateFocus(false)
        }
    }

    override fun p(vh: z.b) {
        super.p(vh)
        focusedView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
    }
}
