/*
 * Shows a rounded, filled box with two stacked text lines: a plain title above a bold
 * remaining-time line. The constructor first builds both child views and the background shape. It
 * then reads the styleable attributes through the public properties, whose setters push each value
 * straight into the matching child view, drawable or padding. Each text property keeps its own
 * copy, so its getter returns what was last assigned rather than what the view currently shows.
 * Colours, sizes and gaps not given in XML fall back to theme attributes or dimension resources.
 */
package dk.torletro.ott.leanback.synopsis.rent_screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatTextView
import dk.soltanex.epg.api.torletro.R
import unnamed.resolveDimensionPx
import unnamed.resolveIntAttribute

@SuppressLint("SetTextI18n")
class RentalExpirationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, 0) {
    /**
     * Assigned in the init block before any property setter runs, because every setter below
     * writes to these views or to the drawable.
     */
    private val titleView: AppCompatTextView
    private val remainingTimeView: AppCompatTextView
    private val backgroundDrawable: GradientDrawable

    /**
     * Initialized before the init block, so the title and remainingTime getters have a value even
     * before the styled attributes are read.
     */
    private var titleValue: String = ""
    private var remainingTimeValue: String = ""

    var title: String
        get() = titleValue
        set(value) {
            titleValue = value
            titleView.text = value
        }

    /**
     * The initial 0 goes straight into the backing field without calling the setter, so nothing
     * reaches the view until the init block assigns a real value.
     */
    @ColorInt
    var titleTextColor: Int = 0
        set(value) {
            field = value
            titleView.setTextColor(value)
        }

    @Dimension(unit = Dimension.PX)
    var titleTextSize: Float = 0f
        set(value) {
            field = value
            // COMPLEX_UNIT_PX applies the value as raw pixels, so a size already resolved by
            // getDimensionPixelSize is not scaled again by density or font scale.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var remainingTime: String
        get() = remainingTimeValue
        set(value) {
            remainingTimeValue = value
            remainingTimeView.text = value
        }

    @ColorInt
    var remainingTimeTextColor: Int = 0
        set(value) {
            field = value
            remainingTimeView.setTextColor(value)
        }

    @Dimension(unit = Dimension.PX)
    var remainingTimeTextSize: Float = 0f
        set(value) {
            field = value
            remainingTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * This only takes effect after remainingTimeView has been added, because addView gives it
     * LinearLayout params, which are margin params; without them the cast yields null and the gap
     * is dropped.
     */
    @Dimension(unit = Dimension.PX)
    var lineGap: Int = 0
        set(value) {
            field = value

            (remainingTimeView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = value
        }

    @ColorInt
    var backgroundShapeColor: Int = 0
        set(value) {
            field = value
            backgroundDrawable.setColor(value)
        }

    @Dimension(unit = Dimension.PX)
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            backgroundDrawable.cornerRadius = value
        }

    @Dimension(unit = Dimension.PX)
    var borderPadding: Int = 0
        set(value) {
            field = value
            // The same value is used on all four sides, so the text sits that far inside the
            // rounded background.
            setPadding(value, value, value, value)
        }

    init {
        // VERTICAL stacks the children in addView order, with the title first and the remaining
        // time below it.
        orientation = VERTICAL

        // Add first line text view
        titleView = AppCompatTextView(context).also {
            addView(it)
        }

        // Add second line text view
        remainingTimeView = AppCompatTextView(context).also {
            addView(it)
            // Bold is applied on top of the view's current typeface, so the font family stays the
            // same and only the style changes.
            it.setTypeface(it.typeface, Typeface.BOLD)
        }

        // Set background drawable
        backgroundDrawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
        // The drawable is kept in a field, so later colour and radius setters change the shown
        // background in place instead of replacing it.
        background = backgroundDrawable

        // Apply attributes from XML
        context.obtainStyledAttributes(attrs, R.styleable.RentalExpirationView, defStyleAttr, 0).apply {
            // Indices into R.styleable.RentalExpirationView. A missing attribute falls back
            // to a theme attribute or a dimension resource.
            title = getString(R.styleable.RentalExpirationView_title) ?: ""
            // A missing string attribute returns null, which is mapped to an empty string so the
            // non-null properties accept it.
            remainingTime = getString(R.styleable.RentalExpirationView_remainingTime) ?: ""

            titleTextColor =
                getColor(R.styleable.RentalExpirationView_titleTextColor, resolveIntAttribute(R.attr.foregroundPrimary, context))

            remainingTimeTextColor =
                getColor(R.styleable.RentalExpirationView_remainingTimeTextColor, resolveIntAttribute(R.attr.foregroundPrimary, context))

            // getDimensionPixelSize converts the dimension to whole pixels (for example, 12sp at a
            // scale of 2 gives 24), and toFloat passes that to the pixel-unit setter.
            titleTextSize = getDimensionPixelSize(
                R.styleable.RentalExpirationView_titleTextSize,
                resolveDimensionPx(R.attr.textSizeP4, context),
            ).toFloat()

            remainingTimeTextSize = getDimensionPixelSize(
                R.styleable.RentalExpirationView_remainingTimeTextSize,
                resolveDimensionPx(R.attr.textSizeP4, context),
            ).toFloat()

            lineGap = getDimensionPixelSize(
                R.styleable.RentalExpirationView_lineGap,
                resources.getDimensionPixelSize(2131165427),
            )

            backgroundShapeColor =
                getColor(R.styleable.RentalExpirationView_backgroundShapeColor, resolveIntAttribute(R.attr.accentPrimary, context))

            cornerRadius = getDimensionPixelSize(
                R.styleable.RentalExpirationView_cornerRadius,
                resources.getDimensionPixelSize(2131165426),
            ).toFloat()

            borderPadding = getDimensionPixelSize(
                R.styleable.RentalExpirationView_borderPadding,
                resources.getDimensionPixelSize(2131165422),
            )

            // Frees the TypedArray; every value has already been copied into a property, so
            // nothing reads it afterwards.
            recycle()
        }

        // In the layout editor the children get sample text directly, bypassing title and
        // remainingTime, so those getters still return the XML values.
        if (isInEditMode) {
            titleView.text = "Test Title"
            remainingTimeView.text = "Test Remaining"
            invalidate()
        }
    }

    /**
     * Also forwards the visibility to both children, so they match the container's state.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        titleView.visibility = visibility
        remainingTimeView.visibility = visibility
    }
}
