package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel

/**
 * Turns synopsis actions into the buttons of the action bar (ActionButtonMapperImpl).
 */
interface ActionButtonMapper {
    fun toActionButtons(actions: List<SynopsisAction>): List<ActionButtonDataModel>

    fun toActionButtonsForAsset(actions: List<SynopsisAction>, asset: Asset): List<ActionButtonDataModel>
}
