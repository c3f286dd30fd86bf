/*
 * ConstraintLayout subclass with a protected constructor whose window-inset override throws
 * NullPointerException rather than returning insets.
 */
package dk.torletro.synopsis.ui.main

import android.content.Context
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

internal class MobileSynopsisViewConstraintLayout protected constructor(context: Context) : ConstraintLayout(context) {
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        throw NullPointerException()
    }
}
