/*
 * Lets the user pick one of a channel's choosable subscriptions from a horizontal list sorted by
 * points. A tap records the product code locally, highlights the item and writes the code into the
 * activity-scoped ChoiceGroupViewState. Observing that state in the other direction, it highlights
 * whichever item matches a product code that arrives from elsewhere. The local productCode field
 * keeps the two directions from acting twice on the same code.
 */
package dk.torletro.ott.leanback.channelshop.choicegroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.adapter.SubscriptionAdapter
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.model.ChoiceGroupState
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.databinding.ChannelShopChoiceGroupDetails2ndStepFragmentLayoutBinding
import dk.torletro.ott.leanback.ui.item_decoration.GridMarginItemDecoration

class ChannelShopChoiceGroupDetails2ndStepFragment : BaseFragment() {
    private lateinit var binding: ChannelShopChoiceGroupDetails2ndStepFragmentLayoutBinding
    private lateinit var adapter: SubscriptionAdapter
    private lateinit var viewModel: ChoiceGroupViewState

    /**
     * Last code this fragment handled; the observer compares against it to skip states it already
     * reflects.
     */
    private var productCode: String? = null

    /**
     * The local field is set before writing to the ViewModel, so the state that echoes back
     * carries an equal code and the observer skips it.
     */
    private val selectionListener = { position: Int ->
        productCode = adapter.items[position].productCode
        adapter.setSelectedIndex(position)
        viewModel.setProductCode(adapter.items[position].productCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding  = DataBindingUtil.inflate(inflater, R.layout.channel_shop_choice_group_details_2nd_step_fragment_layout, container, false)
        activity?.let { fm ->
            val channel = fm.intent.getSerializableExtra("channel_shop_channel") as Channel
            binding.channel = channel
        }

        initViewModel()
        return binding.root
    }

    private fun initViewModel() {
        viewModel = activity?.let { fm ->
            ViewModelProvider(fm).get(ChoiceGroupViewState::class.java)
        } ?: throw Exception("Invalid Activity")

        // The view lifecycle delivers values only once started, which comes after onViewCreated,
        // so the adapter is built by the time onChanged uses it.
        viewModel.getViewState().observe(viewLifecycleOwner, object : Observer<ChoiceGroupState> {
            override fun onChanged(state: ChoiceGroupState) {
                state?.let {
                    // Example: after a tap on the item with code A, an incoming state with A is
                    // ignored, while a state with B moves the highlight to B's position if B is in
                    // the list.
                    if (productCode != state.productCode) {
                        productCode = state.productCode
                        val pos = adapter.items.indexOfFirst {
                            it.productCode == productCode
                        }
                        // A code not among the listed items leaves the current highlight
                        // unchanged.
                        if (pos != NOT_FOUND) {
                            adapter.setSelectedIndex(pos)
                        }
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.channel?.let { channel ->
            val sortedItems = channel.choosableChannels.sortedBy { it.points }
            adapter = SubscriptionAdapter(sortedItems, selectionListener)
            requireView().findViewById<RecyclerView>(R.id.subscriptionLogo).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.subscriptionLogo).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // The decoration gets the vertical spacing dimension as whole pixels and the number of
            // choosable channels as its second argument.
            requireView().findViewById<RecyclerView>(R.id.subscriptionLogo).addItemDecoration(
                GridMarginItemDecoration(
                    resources.getDimension(R.dimen.lb_browse_item_vertical_spacing).toInt(),
                    channel.choosableChannels.size
                )
            )
        }
    }

    companion object {
        private const val NOT_FOUND = -1
    }
}
