package unnamed

import android.view.View

/** Runs [onChange] each time [view] gains or loses focus. */
class ViewFocusListener(private val view: View, private val onChange: () -> Unit) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v === view) onChange()
    }
}
