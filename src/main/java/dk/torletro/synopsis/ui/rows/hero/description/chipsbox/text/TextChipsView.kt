package dk.torletro.synopsis.ui.rows.hero.description.chipsbox.text

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StyleableAttrs

@SuppressLint("ViewConstructor")
class TextChipsView(context: Context) : AppCompatTextView(context, null, 2130970096) {

    /**
     * Read from the chipsBox attributes at index 0, with the same value passed to the constructor;
     * false when unset.
     */
    val fullStretch: Boolean

    init {
        @Suppress("LeakingThis")
        val a = context.theme.obtainStyledAttributes(null, StyleableAttrs.chipsBox, 2130970096, 0)
        fullStretch = a.getBoolean(0, false)
        a.recycle()
    }
}
