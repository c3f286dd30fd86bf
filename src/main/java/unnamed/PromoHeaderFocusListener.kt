package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class PromoHeaderFocusListener : ListRowPresenter(0), ViewTreeObserver.OnGlobalFocusChangeListener {
    private var focusedView: View? = null

    init {
        headerPresenter = PromoCardPresenter()
        this.selectEffectEnabled = false
        syncActivatePolicy = 1
    }

    override fun initializeRowViewHolder(viewHolder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(viewHolder)
        // The bound view is kept so that attach and detach register and unregister on the same view's
        // observer.
        focusedView = viewHolder.view
    }

    override fun onRowViewAttachedToWindow(vh: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(vh)
        // Each registration here needs the matching removal on detach. Without it, the listener stays
        // on the view tree.
        focusedView?.viewTreeObserver?.addOnGlobalFocusChangeListener(this)
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // The cast holds because init sets the header presenter to this presenter type.
        val presenter = headerPresenter as PromoCardPresenter
        // hasFocus also counts focused descendants, so focus anywhere inside the header animates
        // it.
        if (focusedView != null && focusedView!!.hasFocus()) {
            presenter.viewHolder?.animateFocus(true)
        } else {
            presenter.viewHolder?.animateFocus(false)
        }
    }

    override fun onRowViewDetachedFromWindow(vh: RowPresenter.ViewHolder) {
        super.onRowViewDetachedFromWindow(vh)
        focusedView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(this)
    }
}
