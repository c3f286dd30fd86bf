/*
 * Shows an error message above one text-only action button, centred together, and turns a press of
 * the button into a UIEvent on the shared flow. The constructor reads the margins and the
 * appearance from the theme. It then links message and button into a packed vertical chain between
 * two guidelines. setDataModel sets the text, the click event and the accessibility descriptions,
 * and each call replaces all of them.
 */
package dk.torletro.synopsis.ui.rows.error

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonView
import dk.soltanex.epg.api.torletro.R
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ErrorDataModel
import unnamed.addGuidelineTo
import unnamed.addTo
import unnamed.descriptionList
import unnamed.resolveDimensionPx

@SuppressLint("ViewConstructor")
internal class ErrorView(
    context: Context,
    private val eventFlow: MutableSharedFlow<UIEvent>
) : ConstraintLayout(context) {

    val message: AppCompatTextView
    val actionButton: ActionButtonView

    init {
        val baseMargin = context.resolveDimensionPx(R.attr.synopsis_baseMargin)
        val leftGuideline = Guideline(context).addGuidelineTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                guideBegin = baseMargin
            }
        }
        val rightGuideline = Guideline(context).addGuidelineTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                guideEnd = baseMargin
            }
        }
        message = AppCompatTextView(context).addTo(this).apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = LayoutParams.MATCH_CONSTRAINT
            }
            gravity = Gravity.CENTER
        }
        actionButton = ActionButtonView(context, R.attr.synopsis_errorActionButtonStyle, ActionButtonType.TEXT_ONLY).addTo(this).apply {
            // The button requests focus as soon as it is built, so focus starts on it rather than
            // on the message.
            requestFocus()
        }

        // Appearance
        val errorAppearanceAttrs = context.theme.obtainStyledAttributes(
            null,
            R.styleable.errorAppearance,
            R.attr.synopsis_errorAppearance,
            DEFAULT_VALUE
        )
        // Values come from the style that the theme's synopsis_errorAppearance attribute points
        // to; with no default style resource (0), an unset entry yields the default passed to its
        // getter.
        message.setTextAppearance(errorAppearanceAttrs.getResourceId(R.styleable.errorAppearance_errorMessageTextAppearance, DEFAULT_VALUE))
        // The gap between the message and the button. It is 0 when the theme leaves it unset.
        val actionButtonSpacing = errorAppearanceAttrs.getDimension(R.styleable.errorAppearance_errorButtonSpacing, 0f).toInt()

        actionButton.applyTextTransform {
            context.getString(errorAppearanceAttrs.getResourceId(R.styleable.errorAppearance_errorButtonText, DEFAULT_VALUE))
        }

        errorAppearanceAttrs.recycle()

        val constraints = ConstraintSet()
        constraints.clone(this)
        // Message constraints
        constraints.connect(message.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraints.connect(message.id, ConstraintSet.BOTTOM, actionButton.id, ConstraintSet.TOP, 0)
        constraints.connect(message.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        constraints.connect(message.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)
        // Message bottom links to button top and back, so both form one chain; packing keeps them
        // together and centres the pair vertically in the view.
        constraints.setVerticalChainStyle(message.id, ConstraintSet.CHAIN_PACKED)
        // Action button constraints
        constraints.connect(actionButton.id, ConstraintSet.TOP, message.id, ConstraintSet.BOTTOM, actionButtonSpacing)
        constraints.connect(actionButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraints.connect(actionButton.id, ConstraintSet.START, leftGuideline.id, ConstraintSet.START, 0)
        constraints.connect(actionButton.id, ConstraintSet.END, rightGuideline.id, ConstraintSet.END, 0)

        constraints.applyTo(this)
    }

    fun setDataModel(dataModel: ErrorDataModel) {
        message.text = dataModel.text
        // Each call replaces the listener, so a press emits only the latest model's event; tryEmit
        // does not suspend, and its Boolean result is ignored.
        actionButton.setOnClickListener { eventFlow.tryEmit(dataModel.event) }
        // The first description goes to the message and the last to the button; with a single
        // entry both get the same text.
        message.contentDescription = dataModel.descriptionList.first()
        actionButton.contentDescription = dataModel.descriptionList.last()
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
