/*
 * Draws a plain text chip whose whole look comes from the text-chip theme style. Construction
 * reads only the stretch flag.
 */
package dk.torletro.synopsis.ui.rows.hero.description.chipsbox.text

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R

@SuppressLint("ViewConstructor")
class TextChipsView(context: Context) : AppCompatTextView(context, null, R.attr.synopsis_textChipsStyle) {

    val fullStretch: Boolean

    init {
        @Suppress("LeakingThis")
        val a = context.theme.obtainStyledAttributes(null, R.styleable.chipsBox, R.attr.synopsis_textChipsStyle, 0)
        // Index 0 is the first chipsBox attribute, which defaults to false when the style leaves
        // it out.
        fullStretch = a.getBoolean(0, false)
        a.recycle()
    }
}
