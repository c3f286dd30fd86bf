package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import dk.torletro.synopsis.ui.dialog.more.MoreActionsDataModel

/**
 * The More actions dialog's argument (dataModel), as ActionStartMoreActionsFragmentArgs puts it.
 */
class MoreActionsArgs(val dataModel: MoreActionsDataModel) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): MoreActionsArgs =
            MoreActionsArgs(bundle.getSerializable("dataModel") as MoreActionsDataModel)
    }
}
