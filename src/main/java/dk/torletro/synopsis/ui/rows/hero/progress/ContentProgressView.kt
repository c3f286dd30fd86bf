/*
 * Shows a bold title on top, a status line under it at the end edge, and a thin progress bar
 * filling the space to the left of the status. Track colour, indicator colour and thickness come
 * from the content-progress style. setDataModel subscribes to a HeroTitleModel, first detaching
 * from any model bound before, and refreshes all three views at once and on every notification.
 */
package dk.torletro.synopsis.ui.rows.hero.progress

import android.annotation.SuppressLint
import dk.soltanex.epg.api.torletro.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import unnamed.dpToPx
import unnamed.HeroTitleModel
import unnamed.attachView

@SuppressLint("ViewConstructor")
class ContentProgressView(context: Context) : ConstraintLayout(context, null, R.attr.synopsis_contentProgressStyle) {

    private val progressBar: ProgressBar
    private val titleView: AppCompatTextView
    private val statusView: AppCompatTextView

    init {
        @Suppress("LeakingThis")
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {pg ->
            attachView(pg, this)
            val p = pg.layoutParams as ConstraintLayout.LayoutParams
            // Width 0 means match constraints, so the bar stretches from the parent start to 16dp
            // before the status view.
            p.width = 0
            p.height = dpToPx(1)
            pg.layoutParams = p
            // With a max of 100, progress reads as a percent; a null model progress shows
            // defaultProgress.
            pg.max = 100
        }

        @Suppress("LeakingThis")
        titleView = AppCompatTextView(context, null, R.attr.synopsis_contentProgressStyle).also {view ->
            attachView(view, this)
            view.setTypeface(view.typeface, Typeface.BOLD)
        }
        statusView = AppCompatTextView(context, null, R.attr.synopsis_contentProgressStyle).also {
            attachView(it, this)
        }

        val a = context.theme.obtainStyledAttributes(null, R.styleable.contentProgress, R.attr.synopsis_contentProgressStyle, 0)
        // The bar is 1dp tall and scaled to the styled thickness; for example a 3dp thickness
        // gives 3dp / 1dp = scale 3, whatever the density.
        progressBar.scaleY = a.getDimension(R.styleable.contentProgress_trackThickness, dpToPx(1).toFloat()) / dpToPx(1)
        progressBar.setBackgroundColor(a.getColor(R.styleable.contentProgress_trackColor, Color.YELLOW))
        // The single empty state set matches every state, so the indicator keeps one colour.
        progressBar.progressTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(a.getColor(R.styleable.contentProgress_indicatorColor, Color.RED)))
        a.recycle()

        val constraints = ConstraintSet()
        // Cloning takes the current children's params, so the connects below add to them rather
        // than start empty.
        constraints.clone(this)

        constraints.connect(progressBar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(progressBar.id, ConstraintSet.END, statusView.id, ConstraintSet.START, dpToPx(16))
        // Tying both top and bottom to the status view centres the bar vertically on the status
        // line.
        constraints.connect(progressBar.id, ConstraintSet.TOP, statusView.id, ConstraintSet.TOP, 0)
        constraints.connect(progressBar.id, ConstraintSet.BOTTOM, statusView.id, ConstraintSet.BOTTOM, 0)

        constraints.connect(statusView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraints.connect(statusView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 0)

        constraints.connect(titleView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraints.connect(titleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)

        constraints.applyTo(this)
    }

    /** Removes the observer from the model bound before, so a rebound view follows only its new model. */
    private var unbind: () -> Unit = {}

    fun setDataModel(dataModel: HeroTitleModel) {
        // The reducer changes progress and date text in place and then notifies the model.
        val update = {
            progressBar.progress = dataModel.progress ?: defaultProgress
            titleView.text = dataModel.title
            statusView.text = dataModel.dateText
        }
        // The old model's observer is removed first; otherwise it would keep writing its values
        // into this view.
        unbind()
        dataModel.addObserver(update)
        unbind = { dataModel.removeObserver(update) }
        // This runs once now so the view shows the current values without waiting for a
        // notification.
        update()
    }

    companion object {
        const val defaultProgress = 0
    }
}
