/*
 * Shows the channels and packages of an order being confirmed in a read-only grid. onCreate reads
 * the subscription and dialog ids from the host activity's intent and stores them in a view model
 * shared with that activity. onViewCreated then builds the grid and loads the configuration on the
 * IO dispatcher. On success, the sorter orders the data for the adapter, the progress bar is
 * hidden, and any point status is passed to the shared model.
 */
package dk.torletro.ott.leanback.channelshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.bc.BcApi
import dk.torletro.ott.leanback.channelshop.adapter.ChannelAdapterDelegate
import dk.torletro.ott.leanback.channelshop.adapter.ChannelShopAdapter
import dk.torletro.ott.leanback.channelshop.adapter.HeaderAdapterDelegate
import dk.torletro.ott.leanback.channelshop.adapter.PackageAdapterDelegate
import dk.torletro.ott.leanback.channelshop.ChannelShopConfirmOrderActivity.Companion.DIALOG_ID_EXTRA
import dk.torletro.ott.leanback.channelshop.ChannelShopConfirmOrderActivity.Companion.SUBSCRIPTION_ID_EXTRA
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.ui.item_decoration.MarginItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelShopConfirmOrderOverviewFragment : BaseFragment() {
    private lateinit var layoutManager: StaggeredGridLayoutManager

    private lateinit var dialogId: String
    private lateinit var subscriptionId: String
    private lateinit var sorter: ChannelShopSorter
    private lateinit var model: SharedMainViewModel
    private lateinit var gridAdapter: ChannelShopAdapter

    /**
     * Selection callback given to both item delegates, so selecting an item does nothing.
     */
    private val noOpSelectedListener = { _: ChannelListItem? -> }

    /**
     * Clicking shows the channel's product name in a short toast. A null item, or an item with no
     * channel, does nothing. The trailing Unit gives the lambda the return type the delegates
     * expect.
     */
    private val clickedListener = { item: ChannelListItem?, _: Int ->
        item?.channel?.let {
            Toast.makeText(activity, it.productName, android.widget.Toast.LENGTH_SHORT).show()
        }
        Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws IllegalArgumentException if the fragment is not attached to an activity.
        val activity = requireNotNull(activity)
        // Both extras are checked up front so a missing one fails at creation instead of at the
        // later API call.
        if (!activity.intent.hasExtra(SUBSCRIPTION_ID_EXTRA)) {
            throw RuntimeException("Activity needs intent extra SUBSCRIPTION_ID_EXTRA")
        }
        if (!activity.intent.hasExtra(DIALOG_ID_EXTRA)) {
            throw RuntimeException("Activity needs intent extra DIALOG_ID_EXTRA")
        }
        dialogId = activity.intent.getStringExtra(DIALOG_ID_EXTRA)
        subscriptionId = activity.intent.getStringExtra(SUBSCRIPTION_ID_EXTRA)

        // Must run after both ids are assigned, because initViewModel pushes them into the shared
        // model.
        initViewModel()

        sorter = ChannelShopSorter(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.channel_shop_confirm_order_overview_fragment_layout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initGrid()
        loadConfiguration()
    }

    private fun initViewModel() {
        // The elvis throw means result is never null when it reaches the !! below.
        var result: SharedMainViewModel? = activity?.let {
            ViewModelProvider(it).get(SharedMainViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        model = result!!
        model.setSubscriptionId(subscriptionId)
        model.setDialogId(dialogId)
    }

    private fun initGrid() {
        layoutManager = StaggeredGridLayoutManager(
            4,
            StaggeredGridLayoutManager.VERTICAL
        )
        // view!! relies on being called from onViewCreated, after onCreateView has returned the
        // layout.
        view!!.findViewById<RecyclerView>(R.id.browseGrid).layoutManager = layoutManager

        // The spacing dimension is truncated to whole pixels, so 12.7 becomes 12.
        view!!.let { view ->
            view.findViewById<RecyclerView>(R.id.browseGrid).addItemDecoration(
                MarginItemDecoration(
                    resources.getDimension(R.dimen.lb_browse_item_vertical_spacing)
                        .toInt()
                )
            )
        }

        // Header, channel and package rows each get their own delegate. gridAdapter must be
        // assigned before loadConfiguration, whose callback uses it.
        gridAdapter = ChannelShopAdapter(
            listOf(
                HeaderAdapterDelegate(),
                ChannelAdapterDelegate(
                    noOpSelectedListener,
                    clickedListener
                ),
                PackageAdapterDelegate(
                    noOpSelectedListener,
                    clickedListener
                )
            )
        )
        view!!.let {
            it.findViewById<RecyclerView>(R.id.browseGrid)
                .adapter = gridAdapter
        }
    }

    private fun loadConfiguration() {
        launch {
            val result = withContext(Dispatchers.IO) {
                BcApi.getInstance().getConfiguration(subscriptionId, dialogId)
            }

            // On failure only a long toast is shown and the progress bar stays visible. A success
            // with a null value changes nothing.
            if (result.isSuccess) {
                result.value?.let {
                    sorter.setData(it)
                    // The adapter gets the sorter's list for the AddedAndDeleted sort type,
                    // computed from the data set just above.
                    gridAdapter.setItems(sorter.getSortedChannels(ChannelShopSortType.AddedAndDeleted))
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.GONE

                    // The shared model is updated only when the configuration has a point status;
                    // otherwise its previous value is kept.
                    it.pointStatus?.let { pointStatus ->
                        model.setPointStatus(pointStatus)
                    }
                }
            } else {
                android.widget.Toast.makeText(
                    requireNotNull(activity),
                    R.string.loading_error_try_again,
                    android.widget.Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
