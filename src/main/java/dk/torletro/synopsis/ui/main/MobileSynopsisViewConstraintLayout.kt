package dk.torletro.synopsis.ui.main

import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

internal class MobileSynopsisViewConstraintLayout protected constructor() : ConstraintLayout(null) {
    /**
     * Never returns; every call throws NullPointerException.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        throw NullPointerException()
    }
}
