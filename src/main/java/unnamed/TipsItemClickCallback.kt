/*
 * A function object that, for a clicked tip, follows the overview-to-details action through the
 * fragment's NavController and passes the tip as a parcelable under TIPS_DETAILS_BUNDLE_KEY.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.tips.domain.TipsItemDataModel

/** Opens the slides of the clicked tip from the tips overview. */
class TipsItemClickCallback(private val fragment: Fragment) : (TipsItemDataModel) -> Unit {
    override fun invoke(item: TipsItemDataModel) {
        fragment.findNavController().navigate(
            R.id.action_overviewFragment_to_viewWatchFragment,
            Bundle().apply { putParcelable("TIPS_DETAILS_BUNDLE_KEY", item) }
        )
    }
}
