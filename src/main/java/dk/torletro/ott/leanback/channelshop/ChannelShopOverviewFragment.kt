/*
 * Shows a channel shop as a four-column staggered grid of header, channel and package items, built
 * from a remote configuration held in a view model shared with the activity. On create the
 * fragment requires a subscription id extra, registers an observer on the model's configuration
 * and fetches the configuration on the IO dispatcher. Each configuration the observer receives
 * goes to the sorter and is redisplayed. The spinner picks popularity, genre or alphabetical
 * order, while the show-selected button switches to selected channels only. A clicked non-basic
 * channel opens a detail activity, whose add or remove result triggers a call whose returned
 * configuration flows back through the same observer.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.bc.BcApi
import dk.torletro.ott.leanback.channelshop.adapter.ChannelAdapterDelegate
import dk.torletro.ott.leanback.channelshop.adapter.ChannelShopAdapter
import dk.torletro.ott.leanback.channelshop.adapter.HeaderAdapterDelegate
import dk.torletro.ott.leanback.channelshop.adapter.PackageAdapterDelegate
import dk.torletro.ott.leanback.channelshop.channel.ChannelShopChannelActivity
import dk.torletro.ott.leanback.channelshop.choicegroup.ChannelShopChoiceGroupActivity
import dk.torletro.ott.leanback.channelshop.model.ChannelShopConfig
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.events.mixpanel.events.ChannelShopEvent
import dk.torletro.ott.leanback.ui.item_decoration.MarginItemDecoration
import dk.torletro.ott.leanback.util.AsyncResult
import dk.torletro.ott.leanback.util.SimpleAdapterViewOnItemSelectedListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelShopOverviewFragment : BaseFragment() {

    /**
     * True while the show-selected toggle is on; the configuration observer reads it to choose
     * between the selected list and the spinner's sort order.
     */
    private var selected = false
    /**
     * Obtained from the activity's ViewModelProvider, so subscription id, dialog id and
     * configuration live as long as the activity's view model, not this fragment.
     */
    private lateinit var model: SharedMainViewModel

    private lateinit var gridAdapter: ChannelShopAdapter
    private lateinit var spinnerAdapter: ArrayAdapter<String>
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private lateinit var sorter: ChannelShopSorter

    /**
     * Ignores null items, items without a channel and basic channels. The grid position travels as
     * "channel_shop_custom_data" so onActivityResult can find the same item again.
     */
    private val clickedListener: (item: ChannelListItem?, position: Int) -> Unit =
        { channelModel: ChannelListItem?, position ->
            channelModel?.channel?.let {
                if (!it.isBasic) {
                    val c = if (it.choiceGroup) ChannelShopChoiceGroupActivity::class.java else ChannelShopChannelActivity::class.java
                    val intent = Intent(context, c)
                    val extras = Bundle()
                    extras.putSerializable("channel_shop_channel", channelModel.channel)
                    extras.putSerializable("channel_shop_custom_data", position)
                    intent.putExtras(extras)
                    // The result comes back to onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE)
                }
            }
        }


    /**
     * Stores the selected item in the shared model; a null item is passed through unchanged.
     */
    private val selectedListener: (ChannelListItem?) -> Unit =
        { channel: ChannelListItem? ->
            model.setSelectedItem(channel)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!requireNotNull(activity).intent.hasExtra("subscriptionId")) {
            throw RuntimeException("Activity needs intent extra SUBSCRIPTION_ID_EXTRA")
        }
        // Must run before refreshShopConfiguration, which reads the model's subscription and
        // dialog ids. LiveData delivers to the observer only once the fragment is started, by
        // which time sorter, views and gridAdapter exist.
        initViewModel()

        sorter = ChannelShopSorter(requireNotNull(activity))
        // Starts the fetch before any view exists; the result reaches the UI only through the
        // model and its observer.
        refreshShopConfiguration()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.channel_shop_overview_fragment_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initSpinner must run first because the observer and the button both read spinnerAdapter.
        initSpinner()
        initGrid()
        initShowSelectedButton()
    }

    private fun initViewModel() {
        activity?.let {
            model = ViewModelProvider(it).get(SharedMainViewModel::class.java) ?: throw Exception("Invalid Activity")
            // Copies the activity's subscription id into the shared model, where later API calls
            // read it.
            model.setSubscriptionId(requireNotNull(activity).intent.getStringExtra("subscriptionId"))

            // Create the observer which updates the UI.
            val configurationObserver = Observer<ChannelShopConfig> { newValue ->
                if (newValue != null) {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                    // Point status is only updated when the configuration carries one; otherwise
                    // the model keeps its previous value.
                    newValue.pointStatus?.let {
                        model.setPointStatus(it)
                    }
                    sorter.setData(newValue)
                    // In selected mode the list is replaced without scrolling. Otherwise the
                    // spinner's order is reapplied, scrolling to the top only when the grid was
                    // empty, so a first load scrolls but a refresh after add or remove keeps the
                    // position.
                    if (selected) {
                        gridAdapter.setItems(sorter.getSortedChannels(ChannelShopSortType.Selected))
                    } else {
                        showSelectedSpinnerItems(gridAdapter.itemCount == 0)
                    }
                }
            }
            // Uses the fragment itself as lifecycle owner.
            model.configuration.observe(this, configurationObserver)
        } ?: throw Exception("Invalid Activity")
    }

    /**
     * The API call runs on the IO dispatcher and the result is applied back on the launching
     * context. A missing subscription id is sent as an empty string.
     */
    private fun refreshShopConfiguration() = launch {
        val result = withContext(Dispatchers.IO) {
            getShopConfiguration(model.subscriptionId.value ?: "", model.dialogId.value)
        }
        updateConfigFromAsyncResult(result)
    }

    /**
     * Without a dialog id a new configuration is started and its dialog id stored; later calls
     * then fetch that dialog instead. Example: first call has null dialogId, so startConfiguration
     * runs and stores its id; the next call takes the getConfiguration branch. An empty stored id
     * sends the next call to startConfiguration again.
     */
    private suspend fun getShopConfiguration(lid: String, dialogId: String?): AsyncResult<ChannelShopConfig> {
        if (dialogId.isNullOrEmpty()) {
            val result = BcApi.getInstance().startConfiguration(lid)
            if (result.isSuccess) {
                model.setDialogId(result.value?.dialogId ?: "")
            }
            return result
        } else
            return BcApi.getInstance().getConfiguration(lid, dialogId)
    }

    /**
     * Add or remove runs on the IO dispatcher. Success is tracked with the product name looked up
     * in the current configuration, which is null if no channel has that product code.
     */
    private fun handleChannelAction(action: ChannelShopAction, lid: String, dialogId: String, productCode: String) = launch {
        val result = withContext(Dispatchers.IO) {
            when (action) {
                ChannelShopAction.Add -> BcApi.getInstance().addChannel(lid, dialogId, productCode)
                ChannelShopAction.Remove -> BcApi.getInstance().removeChannel(lid, dialogId, productCode)
            }
        }
        if (result.isSuccess) {
            val productName = model.configuration.value?.channels?.firstOrNull { it.productCode == productCode }?.productName
            val actionString = when (action) {
                ChannelShopAction.Add -> "Add Channel/Service"
                ChannelShopAction.Remove -> "Remove Channel/Service"
            }
            LeanbackApplication.mixpanelTracker.execute(ChannelShopEvent(actionString, productName))
        }
        // Successful results replace the configuration, which redraws the grid through the
        // observer.
        updateConfigFromAsyncResult(result)
    }

    /**
     * Only a successful result with a non-null value reaches the model; a failure or null leaves
     * the current configuration in place.
     */
    private fun updateConfigFromAsyncResult(configResult: AsyncResult<ChannelShopConfig>?) {
        if (configResult != null && configResult.isSuccess)
            configResult.value?.let { value ->
                model.setConfiguration(value)
            }
    }

    companion object {
        /**
         * Delay in milliseconds before scrollToTop starts scrolling.
         */
        const val MAGIC_NUMBER_DELAY: Long = 200
        const val REQUEST_CODE = 9476

        fun newInstance(): ChannelShopOverviewFragment {
            return ChannelShopOverviewFragment()
        }
    }

    private fun initShowSelectedButton() {
        // Each click flips the mode. Turning it on shows selected channels, hides the sort spinner
        // and scrolls up; turning it off restores the spinner and re-sorts by its current choice,
        // always scrolling up.
        requireView().findViewById<Button>(R.id.showSelected).apply { setOnClickListener {
            selected = !selected
            if(selected) {
                val items = sorter.getSortedChannels(ChannelShopSortType.Selected)
                gridAdapter.setItems(items)
                requireView().findViewById<LinearLayout>(R.id.spinnerLayout).visibility = View.GONE
                scrollToTop()
            } else {
                requireView().findViewById<LinearLayout>(R.id.spinnerLayout).visibility = View.VISIBLE
                showSelectedSpinnerItems(true)
            }
        } }
    }

    /**
     * Reads the spinner's current position so the grid always matches the order the spinner shows.
     */
    private fun showSelectedSpinnerItems(scroll:Boolean) {
        val itemPosition =
                requireView().findViewById<Spinner>(R.id.sortSpinner).selectedItemPosition
        val item = spinnerAdapter.getItem(itemPosition)
        sortAndShowItems(item, scroll)
    }

    private fun initSpinner() {

        // These three labels are the exact strings sortItems compares against, so text and set
        // must stay in step with it.
        spinnerAdapter = ArrayAdapter(
                activity, android.R.layout.simple_dropdown_item_1line,
                listOf(getString(R.string.channel_shop_sort_popularity),
                        getString(R.string.channel_shop_sort_genres),
                        getString(R.string.channel_shop_sort_alphabetical))
        )
        spinnerAdapter.setDropDownViewResource(R.layout.expanded_category_title_view_spinner_item)
        requireView().findViewById<Spinner>(R.id.sortSpinner).apply {
            adapter = spinnerAdapter
            onItemSelectedListener = object : SimpleAdapterViewOnItemSelectedListener() {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val item = spinnerAdapter.getItem(position)
                    sortAndShowItems(item, true)
                }
            }
        }
    }

    private fun initGrid() {
        // Four spans laid out vertically; the field is kept so scrollToTop can drive scrolling and
        // span reassignment.
        layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.browseGrid).apply {
            layoutManager = this@ChannelShopOverviewFragment.layoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.browseGrid).apply {
            addItemDecoration(
                    MarginItemDecoration(
                            resources.getDimension(R.dimen.lb_browse_item_vertical_spacing).toInt()
                    )
            )
        }

        // Channel and package delegates share the same selection and click listeners; the header
        // delegate takes none.
        gridAdapter = ChannelShopAdapter(
                listOf(
                        HeaderAdapterDelegate(),
                        ChannelAdapterDelegate(
                                selectedListener,
                                clickedListener
                        ),
                        PackageAdapterDelegate(
                                selectedListener,
                                clickedListener
                        )
                )
        )
        requireView().findViewById<RecyclerView>(R.id.browseGrid).adapter = gridAdapter

    }

    private fun sortAndShowItems(sortType: String, scrollToTop : Boolean) {
        // Does nothing until the sorter has data, so a spinner selection before the configuration
        // arrives is dropped; the observer applies the sort once data exists.
        if (!sorter.hasData()) return
        gridAdapter.setItems(sortItems(sortType))
        if (scrollToTop) {
            scrollToTop()
        }
    }

    private fun scrollToTop() {
        // Posted on the view with the fixed delay; if the view is gone nothing is scheduled.
        view?.postDelayed(
            {
                val smoothScroller = object : LinearSmoothScroller(context) {
                    // SNAP_TO_START lines position 0 up with the top edge instead of just bringing
                    // it into view.
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }
                smoothScroller.targetPosition = 0
                layoutManager.startSmoothScroll(smoothScroller)
                // Makes the staggered layout recompute span assignments after the items change.
                layoutManager.invalidateSpanAssignments()
            },
            MAGIC_NUMBER_DELAY
        )
    }

    /**
     * Matches by the localized label text, so any label not among the three throws.
     */
    private fun sortItems(sortType: String): List<ChannelListItem> {
        return when {
            sortType == getString(R.string.channel_shop_sort_popularity) -> sorter.getSortedChannels(ChannelShopSortType.Popularity)
            sortType == getString(R.string.channel_shop_sort_genres) -> sorter.getSortedChannels(ChannelShopSortType.Genres)
            sortType == getString(R.string.channel_shop_sort_alphabetical) -> sorter.getSortedChannels(ChannelShopSortType.Alphabetical)
            else -> throw Exception("Can't happen!")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 100 maps to Add and 101 to Remove; other codes and results without
        // "product_code" are ignored.
        if (requestCode == REQUEST_CODE) {
            // 100 = add, 101 = remove
            if (resultCode == 100
                || resultCode == 101) {
                data?.let {
                    it.getStringExtra("product_code")?.let {
                        val position = data.getSerializableExtra("channel_shop_custom_data") as Int
                        // The item is found by the grid position stored when the activity was
                        // opened.
                        val item = gridAdapter.items[position] as ChannelListItem
                        // Marks the item as processing and redraws it before the API call; the
                        // configuration that comes back replaces the items.
                        item.channel.isProcessing = true
                        gridAdapter.notifyItemChanged(position)
                        val action = if (resultCode == 100) ChannelShopAction.Add else ChannelShopAction.Remove
                        // requireNotNull throws if either the subscription id or the dialog id is
                        // missing from the model.
                        handleChannelAction(action, requireNotNull(model.subscriptionId.value), requireNotNull(model.dialogId.value), it)
                    }
                }
            }
        }
    }
}
