/*
 * Binds one action button in a flexbox row of action buttons. The holder builds an
 * ActionButtonView for a given theme and button type and gives it wrap-content flexbox layout
 * params. On bind, it sets the content description and then either re-lays-out the label or
 * rewrites the label text, depending on the concrete data model. After each bind,
 * updateFocusParams lets the first button take focus once and stretch to fill the row. Three
 * private String extensions compute the new label text for play, not-streamable and rent models.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayoutManager
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonView
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.FavoriteActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.LockRecordingActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.NotStreamableActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.PlayActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.RentActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.SetReminderActionButtonDataModel

class ActionButtonHolder(
    val context: Context,
    theme: Int,
    type: ActionButtonType,
    val autoFocus: Boolean
) : BaseViewHolder(ActionButtonView(context, theme, type)) {

    val actionButton: ActionButtonView = itemView as ActionButtonView

    init {
        // These params must stay FlexboxLayoutManager.LayoutParams, because updateFocusParams
        // casts layoutParams to that type to set flexGrow.
        actionButton.layoutParams = FlexboxLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(dataModel: ObservableItem) {
        // The cast throws ClassCastException if the adapter binds any model that is not an
        // ActionButtonDataModel.
        val actionButtonDataModel = dataModel as ActionButtonDataModel
        val contentDescription = actionButtonDataModel.contentDescription
        actionButton.contentDescription = contentDescription
        // Favorite, lock-recording and reminder models only request a new layout of the label;
        // play, not-streamable and rent models pass a transform of the current text; any other
        // model gets only the content description. For rent with price "9.99", the text "Rent
        // 9.99" strips back to "Rent" and becomes "Rent 9.99" again, so repeated binds never stack
        // prices.
        when (actionButtonDataModel) {
            is FavoriteActionButtonDataModel -> actionButton.label.requestLayout()
            is LockRecordingActionButtonDataModel -> actionButton.label.requestLayout()
            is SetReminderActionButtonDataModel -> actionButton.label.requestLayout()
            is PlayActionButtonDataModel -> actionButton.applyTextTransform { tv -> tv.changePlayText(actionButtonDataModel) }
            is NotStreamableActionButtonDataModel -> actionButton.applyTextTransform { tv ->
                tv.changeNotStreamableText(
                    context,
                    actionButtonDataModel
                )
            }
            is RentActionButtonDataModel -> actionButton.applyTextTransform { tv -> tv.changeRentText(actionButtonDataModel) }
        }
    }

    /** Called by ActionButtonsAdapter after each bind. */
    fun updateFocusParams() {
        with(actionButton) {
            // Unit in tag marks that focus was already requested, so a later bind at position 0
            // finds it non-null and skips requestFocus, while flexGrow below is still set on every
            // call.
            if (autoFocus && tag == null && absoluteAdapterPosition == 0) {
                tag = Unit
                // Focus the first button only once.
                requestFocus()
            }
            // Makes the widget fit the container width if it's first aka a leading button
            (layoutParams as FlexboxLayoutManager.LayoutParams).flexGrow =
                if (autoFocus && absoluteAdapterPosition == 0) 1F else 0F
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

}

/** The play button reads its label from the model (e.g. "Play movie", "Continue"). */
private fun String.changePlayText(dataModel: PlayActionButtonDataModel): String = dataModel.label.ifBlank { this }

/** The not-streamable button says why (geo-blocked, not in the archive, ...). */
private fun String.changeNotStreamableText(context: Context, dataModel: NotStreamableActionButtonDataModel): String =
    context.getString(dataModel.label)

/** The rent button shows the price once after its label, also when the holder is bound again. */
private fun String.changeRentText(dataModel: RentActionButtonDataModel): String =
    removeSuffix(dataModel.price).trimEnd().let { if (it.isBlank()) dataModel.price else "$it ${dataModel.price}" }
