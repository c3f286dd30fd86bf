/*
 * One class serves as both the navigation directions and the received arguments. arguments writes
 * three keys and fromBundle reads the same names back, so the two must change together.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.season.selector.SeasonSelectorDataModel

/**
 * The season selector's arguments (dataModel, showYear, channelId): the directions the synopsis
 * opens it with (action_start_season_selector_fragment) and the arguments the dialog reads.
 */
class SeasonSelectorArgs(
    val dataModel: SeasonSelectorDataModel,
    val showYear: Boolean = false,
    val channelId: String? = null
) : NavArgs, NavDirections {

    override val actionId: Int
        get() = R.id.action_start_season_selector_fragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // putSerializable requires dataModel to be Serializable.
            putSerializable("dataModel", dataModel)
            putBoolean("showYear", showYear)
            putString("channelId", channelId)
        }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SeasonSelectorArgs = SeasonSelectorArgs(
            bundle.getSerializable("dataModel") as SeasonSelectorDataModel,
            bundle.getBoolean("showYear", false),
            bundle.getString("channelId")
        )
    }
}
