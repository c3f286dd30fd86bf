/*
 * Shows a section heading as a text view styled only by the default style attribute it passes.
 */
package dk.torletro.synopsis.ui.rows.section

import android.annotation.SuppressLint
import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("ViewConstructor")
internal class SectionTitleView(context: Context) :
    AppCompatTextView(context, null, 2130969858)
