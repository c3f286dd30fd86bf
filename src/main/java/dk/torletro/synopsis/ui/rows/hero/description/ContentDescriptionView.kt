/*
 * Shows a logo image, a title and a box of chips stacked top to bottom inside a ConstraintLayout.
 * The property initialisers create and attach the three children. The init block then sizes the
 * logo from themed dimensions and wires the vertical chain of constraints. setDataModel fills the
 * children, and it hides the logo when there is no URL.
 */
package dk.torletro.synopsis.ui.rows.hero.description

import dk.soltanex.epg.api.torletro.R
import unnamed.attachView

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.ChipsBoxView
import unnamed.ContentDescriptionDataModel
import unnamed.ImageLoader
import unnamed.descriptionList

@SuppressLint("ViewConstructor")
class ContentDescriptionView(context: Context) : ConstraintLayout(context) {

    /**
     * adjustViewBounds keeps the logo's aspect ratio, and it is also what lets the maxWidth set in
     * init take effect.
     */
    val imageView: AppCompatImageView = AppCompatImageView(context).also {
        attachView(it, this)
        it.adjustViewBounds = true
    }

    val titleView: AppCompatTextView = AppCompatTextView(context,
        null,
        R.attr.synopsis_contentDescriptionTitleStyle
    ).also {
        attachView(it, this)
    }

    /**
     * This is the title's bottom edge in this view's coordinates. It is only meaningful after
     * layout and reads 0 before the first layout pass.
     */
    val titleTextBottom
        get() = titleView.bottom

    val chipsBoxView: ChipsBoxView = ChipsBoxView(context).also {
        attachView(it, this)
    }

    /**
     * Kotlin runs the property initialisers before init, so all three children already exist here.
     */
    init {
        context.theme.obtainStyledAttributes(
            null,
            R.styleable.contentDescriptionView,
            R.attr.synopsis_contentDescriptionStyle,
            0
        ).apply {
            // getDimension returns pixels, and the value falls back to 10 when the theme style
            // leaves the attribute unset.
            imageView.maxWidth = getDimension(R.styleable.contentDescriptionView_logoMaxWidth, 10F).toInt()
            val height = getDimension(R.styleable.contentDescriptionView_logoHeight, 10F)
            (imageView.layoutParams as LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                this.height = height.toInt()
                imageView.layoutParams = this
            }
        }.recycle()

        // clone copies the children's current params. The connections then chain image to title to
        // chips, with all three aligned to the parent's start. applyTo writes the result back.
        ConstraintSet().apply {
            clone(this@ContentDescriptionView)

            connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(imageView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

            connect(titleView.id, ConstraintSet.TOP, imageView.id, ConstraintSet.BOTTOM, 0)
            connect(titleView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)

            connect(chipsBoxView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM, 0)
            // Pinning the chips to the parent bottom closes the vertical chain, so the stack spans
            // the parent's full height.
            connect(chipsBoxView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            connect(chipsBoxView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        }.applyTo(this@ContentDescriptionView)
    }

    fun setDataModel(dataModel: ContentDescriptionDataModel) {
        dataModel.logoUrl.apply {
            // When the URL is null or blank the logo becomes GONE, and ConstraintLayout then
            // collapses it so the title rises to the top.
            if (!isNullOrBlank()) {
                imageView.visibility = View.VISIBLE
                ImageLoader.load(imageView, this)
            } else {
                imageView.visibility = View.GONE
            }
        }
        titleView.text = dataModel.title
        chipsBoxView.apply {
            setDataModels(dataModel.chips)
        }
        imageView.apply {
            // The logo gets the first description and the title gets the last. With a single entry
            // both get the same text, and with an empty list both get null.
            contentDescription = dataModel.descriptionList.firstOrNull()
        }
        titleView.apply {
            contentDescription = dataModel.descriptionList.lastOrNull()
        }
    }
}
