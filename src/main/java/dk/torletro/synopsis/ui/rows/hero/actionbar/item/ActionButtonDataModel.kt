package dk.torletro.synopsis.ui.rows.hero.actionbar.item

import java.io.Serializable
import unnamed.ChannelAction
import unnamed.ObservableItem

/**
 * Each subclass supplies the layout resource for its button through layoutRes.
 */
abstract class ActionButtonDataModel(
    open val action: ChannelAction,
    open val buttonType: ActionButtonType
) : ObservableItem(), Serializable {
    abstract val layoutRes: Int
}
