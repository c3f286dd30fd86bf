/*
 * Builds a hero row in code: an action bar along the bottom, a progress view and a description
 * stacked above it on the left, and a poster card on the right. One ConstraintSet places all of
 * them against four guidelines. The init block must attach every child and guideline before that
 * set clones the layout. setDataModel then splits a HeroRowModel across the three child views. It
 * shows the poster only when the model has a background image URL, and binds the poster through an
 * observed card model.
 */
package dk.torletro.synopsis.ui.rows.hero

import dk.soltanex.epg.api.torletro.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.hero.actionbar.ButtonActionBarView
import dk.torletro.synopsis.ui.rows.hero.description.ContentDescriptionView
import dk.torletro.synopsis.ui.rows.hero.progress.ContentProgressView
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ContentCardDataModel
import unnamed.HeroCardView
import unnamed.HeroRowModel
import unnamed.ObservableItem
import unnamed.attachHorizontalGuideline
import unnamed.attachVerticalGuideline
import unnamed.attachView
import unnamed.dp
import unnamed.resolveDimensionPx

/**
 * The constructor takes a MutableSharedFlow, so this view can only be built in code and never inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class SmartTvHeroView(context: Context, eventFlow: MutableSharedFlow<UIEvent>) : ConstraintLayout(context) {

    val descriptionView: ContentDescriptionView
    val progressView: ContentProgressView
    val actionBarView: ButtonActionBarView
    /**
     * Owns the poster; its cardView is the view attached to this layout and stored as posterCard.
     */
    val posterController: HeroCardView
    val posterCard: CardView

    init {
        // ButtonActionBarView uses the same theme attribute for its outer inset, so the buttons
        // line up with the left and right guidelines.
        val horizontalMargin = resolveDimensionPx(R.attr.synopsis_baseMargin, context)

        val leftGuideline = Guideline(context)
        attachVerticalGuideline(leftGuideline, this)
        // The cast needs the guideline to carry ConstraintLayout params after
        // attachVerticalGuideline; any other type throws ClassCastException.
        leftGuideline.layoutParams =
            (leftGuideline.layoutParams as ConstraintLayout.LayoutParams).apply { guideBegin = horizontalMargin }

        val rightGuideline = Guideline(context)
        attachVerticalGuideline(rightGuideline, this)
        rightGuideline.layoutParams =
            (rightGuideline.layoutParams as ConstraintLayout.LayoutParams).apply { guideEnd = horizontalMargin }

        val actionBarGuideline = Guideline(context)
        attachHorizontalGuideline(actionBarGuideline, this)
        // guideEnd measures from the bottom, so this line sits 24dp above the parent's bottom
        // edge, and the action bar's bottom is pinned to it.
        actionBarGuideline.layoutParams =
            (actionBarGuideline.layoutParams as ConstraintLayout.LayoutParams).apply { guideEnd = 24.dp }

        val posterGuideline = Guideline(context)
        attachHorizontalGuideline(posterGuideline, this)
        // This line is at half the view's height, and the poster's top hangs 48dp below it.
        posterGuideline.layoutParams =
            (posterGuideline.layoutParams as ConstraintLayout.LayoutParams).apply { guidePercent = 0.5f }

        val description = ContentDescriptionView(context)
        attachView(description, this)
        // Width 0 is match-constraint, so the real width comes from constrainPercentWidth in the
        // set below: 60% of the parent for the description.
        description.layoutParams =
            (description.layoutParams as ConstraintLayout.LayoutParams).apply { width = 0 }
        descriptionView = description

        val progress = ContentProgressView(context)
        attachView(progress, this)
        // Match-constraint again, sized by the set below to 35% of the parent width.
        progress.layoutParams =
            (progress.layoutParams as ConstraintLayout.LayoutParams).apply { width = 0 }
        progressView = progress

        val actionBar = ButtonActionBarView(context, eventFlow)
        attachView(actionBar, this)
        // Match-constraint between the parent's start and end, so the bar spans the full width and
        // supplies its own inset.
        actionBar.layoutParams =
            (actionBar.layoutParams as ConstraintLayout.LayoutParams).apply { width = 0 }
        actionBarView = actionBar

        posterController = HeroCardView(context, 0)
        val card = posterController.cardView
        attachView(card, this)
        // Both sides are 0, so the height spans from 48dp below the poster guideline down to the
        // action bar's top. The 2:3 ratio then derives the width: for example, 300px of height
        // gives a card 200px wide.
        card.layoutParams = (card.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = 0
            height = 0
        }
        posterCard = card

        // Action bar sits at the bottom, progress and description stack above it, poster on the right
        ConstraintSet().apply {
            // The clone comes after every child is attached, so the set holds every view; applyTo
            // below writes all the constraints back in one step.
            clone(this@SmartTvHeroView)
            connect(actionBarView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(actionBarView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(actionBarView.id, ConstraintSet.BOTTOM, actionBarGuideline.id, ConstraintSet.BOTTOM, 0)

            connect(descriptionView.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
            // The description has no top constraint, so it grows upward from a point 16dp above
            // the progress view.
            connect(descriptionView.id, ConstraintSet.BOTTOM, progressView.id, ConstraintSet.TOP, 16.dp)
            constrainPercentWidth(descriptionView.id, 0.6f)

            connect(progressView.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
            // Progress sits 12dp above the action bar, which stacks the bar, the progress view and
            // the description from the bottom up.
            connect(progressView.id, ConstraintSet.BOTTOM, actionBarView.id, ConstraintSet.TOP, 12.dp)
            constrainPercentWidth(progressView.id, 0.35f)

            connect(posterCard.id, ConstraintSet.TOP, posterGuideline.id, ConstraintSet.TOP, 48.dp)
            // The poster has no start constraint, so it stays against the right guideline whatever
            // width the ratio gives it.
            connect(posterCard.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
            connect(posterCard.id, ConstraintSet.BOTTOM, actionBarView.id, ConstraintSet.TOP, 0)
            getConstraint(posterCard.id).layout.dimensionRatio = "2:3"

            applyTo(this@SmartTvHeroView)
        }
    }

    /**
     * Can be called again with a new model; each child view receives its own part of the model.
     */
    fun setDataModel(dataModel: HeroRowModel) {
        dataModel.run {
            descriptionView.setDataModel(header)
            actionBarView.setDataModel(actionButtons)
            progressView.setDataModel(titleModel)

            val url = backgroundImageUrl
            if (url != null) {
                val cardModel = ContentCardDataModel(url)
                // The poster is bound inside the observer callback, so the binding happens when
                // cardModel notifies rather than directly here.
                cardModel.observe { posterController.bind(cardModel) }
                posterCard.visibility = View.VISIBLE
            } else {
                // Without a URL the card is GONE and takes no space in the layout.
                posterCard.visibility = View.GONE
            }
        }
    }
}
