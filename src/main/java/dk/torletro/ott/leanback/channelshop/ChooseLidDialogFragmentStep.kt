/*
 * Presents a leanback guided step that lists several lids and opens the channel shop overview for
 * the one picked. The lids arrive as a parcelable list in the fragment arguments and are read in
 * onCreate. Each lid becomes an action whose id is its position in that list, and the click
 * handler maps the id back to the same index.
 */
package dk.torletro.ott.leanback.channelshop

import android.os.Bundle

import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.Lid
import dk.torletro.ott.leanback.core.app.BaseGuidedStepSupportFragment

class ChooseLidDialogFragmentStep : BaseGuidedStepSupportFragment() {

    lateinit var subscriptionIds: ArrayList<Lid>

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate because the guided-step onCreate builds the actions
        // from this list. Missing arguments give an empty list and so no actions.
        subscriptionIds = arguments?.getParcelableArrayList(ARGS_LIDS_ID) ?: ArrayList()
        super.onCreate(savedInstanceState)
    }
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance = GuidanceStylist.Guidance(
        getString(R.string.channel_shop_multiple_subscriptions_title),
        getString(R.string.channel_shop_choose_between_multiple_subscriptions),
        null,
        null
    )

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        for ((index, lid) in subscriptionIds.withIndex()) {

            actions.add(GuidedAction.Builder(activity)
                .apply {
                    // The id is the list index, so the third lid gets id 2, which
                    // onGuidedActionClicked uses to index subscriptionIds.
                    this.id(index.toLong())
                        .focusable(true)
                        .enabled(true)
                        .description(lid.userAddress.getFormattedAddress() + "\n" + lid.productName)
                        .multilineDescription(true)
                        .title(lid.groupId)
                }
                .build())
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val lid = subscriptionIds[action.id.toInt()]
        ChannelShopMainActivity.startChannelShopOverviewActivity(
            activity ?: throw IllegalArgumentException("Required value was null."),
            lid.subscriptionId
        )
        // The step was added with addAsRoot, so this ends the hosting activity rather than just
        // popping a fragment.
        finishGuidedStepSupportFragments()
    }

    override fun onProvideTheme(): Int {
        return R.style.AppTheme_ChannelShopTheme
    }

    companion object {
        const val ARGS_LIDS_ID = "lids"
        fun newInstance(subscriptionIds: ArrayList<Lid>): ChooseLidDialogFragmentStep {

            return ChooseLidDialogFragmentStep().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARGS_LIDS_ID, subscriptionIds)
                }
            }
        }
    }
}
