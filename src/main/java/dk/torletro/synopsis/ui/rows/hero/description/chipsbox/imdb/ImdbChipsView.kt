/*
 * Draws a rating chip as one line: a bold score, then the maximum score, a space and the vote
 * count, each in its own text appearance. Construction reads the stretch flag and the three
 * appearances from the theme style passed in. A left icon given through setCompoundDrawables is
 * posted until the view has been measured, then sized from its content height.
 */
package dk.torletro.synopsis.ui.rows.hero.description.chipsbox.imdb

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import unnamed.ImdbItem

@SuppressLint("ViewConstructor")
class ImdbChipsView(context: Context, defStyle: Int) : AppCompatTextView(context, null, defStyle) {

    val fullStretch: Boolean

    /** The rating shown, null before the first setDataModel. */
    var dataModel: ImdbItem? = null
        private set

    private val primaryTextAppearance: Int
    private val secondaryTextAppearance: Int
    private val tertiaryTextAppearance: Int

    init {
        @Suppress("LeakingThis")
        var a = context.theme.obtainStyledAttributes(null, R.styleable.chipsBox, defStyle, 0)
        fullStretch = a.getBoolean(R.styleable.chipsBox_fullStretch, false)
        a.recycle()

        a = context.theme.obtainStyledAttributes(null, R.styleable.imdbTextAppearance, defStyle, 0)
        // This is the fallback chain. Each of the three appearances uses the view's
        // android:textAppearance when unset, and that in turn uses the platform TextAppearance.
        val textAppearance = a.getResourceId(R.styleable.imdbTextAppearance_android_textAppearance, android.R.style.TextAppearance)
        primaryTextAppearance = a.getResourceId(R.styleable.imdbTextAppearance_primaryTextAppearance, textAppearance)
        secondaryTextAppearance = a.getResourceId(R.styleable.imdbTextAppearance_secondaryTextAppearance, textAppearance)
        tertiaryTextAppearance = a.getResourceId(R.styleable.imdbTextAppearance_tertiaryTextAppearance, textAppearance)
        a.recycle()

        gravity = Gravity.CENTER_VERTICAL
    }

    private fun applyDrawableBounds(drawable: Drawable?) {
        // h is the height inside the vertical padding; for example 40px measured with 4px padding
        // top and bottom gives 32, so the icon is 64 by 32.
        val h = measuredHeight - paddingTop - paddingBottom
        drawable?.bounds = Rect(0, 0, h * 2, h)
        // This calls super, because the override would only post this method again.
        super.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Only the left drawable is kept; top, right and bottom are dropped.
     */
    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        // Bounds depend on the measured height, so they are applied after layout.
        post { applyDrawableBounds(left) }
    }

    fun setDataModel(dataModel: ImdbItem) {
        this.dataModel = dataModel
        val sb = SpannableStringBuilder()

        val boldSpan = StyleSpan(Typeface.BOLD)
        val start = sb.length
        sb.append(dataModel.score, TextAppearanceSpan(context, primaryTextAppearance), 0)
        // The score alone is bold. INCLUSIVE_EXCLUSIVE keeps the span from growing over the text
        // appended after it.
        sb.setSpan(boldSpan, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.append(dataModel.maxScore, TextAppearanceSpan(context, secondaryTextAppearance), 0)
        sb.append(" ")
        // The votes follow the space directly, so the maximum score and the score touch with no
        // separator.
        sb.append(dataModel.votes, TextAppearanceSpan(context, tertiaryTextAppearance), 0)

        text = sb
    }
}
