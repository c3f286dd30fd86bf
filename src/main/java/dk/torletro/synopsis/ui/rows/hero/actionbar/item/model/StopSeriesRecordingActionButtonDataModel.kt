/*
 * Describes the stop-series-recording button in the action bar. It is a data class holding a
 * channel action and a button type, and it always returns the stop-series-recording style
 * attribute and a constant description string.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar.item.model

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import unnamed.ChannelAction

data class StopSeriesRecordingActionButtonDataModel(
    override val action: ChannelAction,
    override val buttonType: ActionButtonType
) : ActionButtonDataModel(action, buttonType) {

    /**
     * This is a theme style attribute that does not depend on any instance state.
     */
    override val layoutRes: Int
        get() = R.attr.synopsis_stopSeriesRecordingButtonStyle

    override val contentDescription: String
        get() = "StopSeriesRecordingAction"
}
