package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.VisibleForTesting

import dk.torletro.ott.leanback.R

class CircularProgressBar : View {
    /**
     * Both paints are rebuilt rather than mutated whenever the color or stroke width changes.
     */
    private lateinit var backgroundPaint: Paint
    private lateinit var foregroundPaint: Paint

    /** Current progress, >= 0 and <= getMax()  */
    var progress = DEFAULT_PROGRESS
        /**
         * Set the current progress. Progress is clamped between 0 and Max
         *
         * @param progress the new progress, between 0 and getMax
         */
        set(progress) {
            // Clamps to 0..max using the max current at assignment time.
            var ajustedProgress = progress
            if (ajustedProgress < MIN_PROGRESS) {
                ajustedProgress = MIN_PROGRESS
            } else if (ajustedProgress > this.max) {
                ajustedProgress = this.max
            }

            field = ajustedProgress
            invalidate()
        }

    /**
     * -90 degrees puts the start of the arc at twelve o'clock, and the arc fills clockwise from
     * there.
     */
    private val startingAngle = -90F
    private val rectF = RectF()

    var max = DEFAULT_MAX_PROGRESS
        /**
         * Sets the max progress.
         *
         * @param max the new max progress
         */
        set(max) {
            // Setting max does not re-clamp or redraw the current progress. Set progress again
            // after changing max.
            field = max
        }

    /**
     * Returns the progress bar's stroke width.
     *
     * @return  stroke width of the progress bar
     */
    var strokeWidth = DEFAULT_STROKE_WIDTH
        /**
         * Sets the stroke width for the progress bar.
         *
         * @param strokeWidth the new stroke width
         */
        set(strokeWidth) {
            field = strokeWidth
            setupBackgroundPaint()
            setupForegroundPaint()
            invalidate()
        }

    /**
     * Returns the progress bar's color.
     *
     * @return  the progress bar's color
     */
    var progressColor = DEFAULT_PROGRESS_COLOR
        /**
         * Sets the color for the progress bar.
         *
         * @param progressColor the color to apply
         */
        set(progressColor) {
            field = progressColor
            setupForegroundPaint()
            invalidate()
        }

    /**
     * Return the progress bar's background color.
     *
     * @return  the progress bar's background color
     */
    var progressBackgroundColor = DEFAULT_PROGRESS_BACKGROUND_COLOR
        /**
         * Sets the color for the progress bar's background.
         *
         * @param progressBackgroundColor the color to apply
         */
        set(progressBackgroundColor) {
            field = progressBackgroundColor
            setupBackgroundPaint()
            invalidate()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Initializes the view.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // Attributes go through the property setters. Progress is read before max, so an XML
        // progress is clamped against the default max of 100.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CircularProgressBar, 0, 0
        ).apply {
            try {
                strokeWidth = getDimension(
                    R.styleable.CircularProgressBar_cpb_strokeWidth,
                    strokeWidth
                )
                this@CircularProgressBar.progress = getInt(
                    R.styleable.CircularProgressBar_cpb_progress,
                    progress
                )
                // Colors are read as raw ARGB ints, not color resource references.
                progressColor = getInt(
                    R.styleable.CircularProgressBar_cpb_progressColor,
                    progressColor
                )
                progressBackgroundColor = getInt(
                    R.styleable.CircularProgressBar_cpb_backgroundColor,
                    progressBackgroundColor
                )
                max = getInt(
                    R.styleable.CircularProgressBar_cpb_maxProgress,
                    max
                )
            } finally {
                // The TypedArray must be recycled even if reading an attribute throws.
                recycle()
            }
        }

        setupBackgroundPaint()
        setupForegroundPaint()
    }

    private fun setupForegroundPaint() {
        foregroundPaint = createPaint(progressColor, strokeWidth)
    }

    private fun setupBackgroundPaint() {
        backgroundPaint = createPaint(progressBackgroundColor, strokeWidth)
    }

    private fun createPaint(color: Int, strokeWidth: Float): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.color = color
            this.strokeWidth = strokeWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure the view (ideally a square) so we can draw the
        // circle in the available space.
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        // The view is forced square using the smaller side, so the circle fits both dimensions.
        val min = width.coerceAtMost(height)
        setMeasuredDimension(min, min)

        // Set the rectF to the bounds of the circle to be drawn. Keep into
        // account the width of the line.
        rectF.set(
            strokeWidth / 2F, strokeWidth / 2F,
            min - strokeWidth / 2F, min - strokeWidth / 2F
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the background and the foreground
        canvas.drawOval(rectF, backgroundPaint)
        // For example, progress 25 with max 100 gives a 90 degree arc.
        val angle = CIRCLE_DEGREES * progress / max

        canvas.drawArc(rectF, startingAngle, angle, false, foregroundPaint)
    }

    companion object {
        private const val CIRCLE_DEGREES = 360F

        // Default values
        @VisibleForTesting
        const val DEFAULT_STROKE_WIDTH = 4F
        @VisibleForTesting
        const val DEFAULT_MAX_PROGRESS = 100
        @VisibleForTesting
        const val DEFAULT_PROGRESS_BACKGROUND_COLOR = Color.DKGRAY
        @VisibleForTesting
        const val DEFAULT_PROGRESS = 0
        @VisibleForTesting
        const val DEFAULT_PROGRESS_COLOR = Color.GREEN
        private const val MIN_PROGRESS = 0
    }
}
