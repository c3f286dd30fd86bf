/*
 * Renders an episode's summary as one styled text, optionally preceded by a bold title label. Two
 * text appearances are read from the style when the view is built, one for the summary and one for
 * the label, which falls back to the summary's. setDataModel rebuilds the whole text on every
 * call.
 */
package dk.torletro.synopsis.ui.rows.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan

import androidx.appcompat.widget.AppCompatTextView

import unnamed.EpisodeTitleItem
import dk.soltanex.epg.api.torletro.R

@SuppressLint("ViewConstructor")
internal class TextDescriptionView(context: Context) :
    AppCompatTextView(context, null, R.attr.synopsis_textDescriptionStyle) {

    private val textAppearance: Int
    private val labelTextAppearance: Int

    init {
        context.theme.obtainStyledAttributes(null, R.styleable.TextDescriptionView, R.attr.synopsis_textDescriptionStyle, 0).apply {
            textAppearance = getResourceId(0, android.R.style.TextAppearance)
            labelTextAppearance = getResourceId(1, textAppearance)
            recycle()
        }
    }

    fun setDataModel(dataModel: EpisodeTitleItem) {
        val mainSpan = TextAppearanceSpan(context, textAppearance)
        text = SpannableStringBuilder().apply {
            if (dataModel.title.isNotEmpty()) {
                var label = dataModel.title
                // When the label sits on its own line, no colon is added and a blank line
                // separates it from the summary. Otherwise the text reads "Title: summary" on one
                // line.
                val appendSeparator = !dataModel.labelOnOwnLine
                if (appendSeparator) {
                    label += ": "
                }
                val boldSpan = StyleSpan(Typeface.BOLD)
                val start = length
                append(label, TextAppearanceSpan(context, labelTextAppearance), 0)
                // The bold span covers exactly the label just appended, from its start to the
                // current end.
                setSpan(boldSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                if (!appendSeparator) {
                    // The blank line uses half the summary's text size, so a 28px summary gives a
                    // 14px gap, which keeps the gap small.
                    append("\n\n", AbsoluteSizeSpan(mainSpan.textSize / 2), 0)
                }
            }

            // Finish off by appending the main description.
            append(dataModel.summary.orEmpty(), mainSpan, 0)
        }
    }
}
