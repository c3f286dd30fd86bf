/*
 * Shows the details of the channel selected in a view model shared with the host activity, and
 * lets the user submit their channel changes. Observers registered in onCreate react to three
 * streams: the selected item fills or hides the title, points or price, and description; the point
 * status drives the circle indicator and enables the order button; the configuration shows the
 * change area only when the sorter finds added or deleted channels. The button starts the confirm
 * order activity and sends a tracking event, and a confirmed result finishes the host activity.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.PointStatus
import dk.torletro.ott.leanback.channelshop.view.CirclePointIndicatorView
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.events.mixpanel.events.ChannelShopEvent
import dk.torletro.ott.leanback.events.mixpanel.addedChannelCount
import dk.torletro.ott.leanback.events.mixpanel.channelCount
import dk.torletro.ott.leanback.events.mixpanel.removedChannelCount
import dk.torletro.ott.leanback.events.mixpanel.serviceCount

class ChannelShopDetailsPaneFragment : BaseFragment() {

    /**
     * Fetched through the activity's ViewModelProvider, so it is the activity's instance and is
     * shared with any fragment that fetches it the same way.
     */
    private lateinit var model: SharedMainViewModel

    /**
     * Assigned in onViewCreated because it needs a context. The configuration observer reads it,
     * which works because LiveData only delivers to an owner once it is started, and that comes
     * after onViewCreated.
     */
    private lateinit var sorter: ChannelShopSorter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These observers use the fragment itself as lifecycle owner, so they stay registered
        // until the fragment is destroyed, not just while its view exists.
        initViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.channel_shop_details_pane_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.changeChannelsButton).apply {
            setOnClickListener {
                changeChannels()
            }
        }

        sorter = ChannelShopSorter(requireContext())
    }

    private fun initViewModelObservers() {
        // Throws if the fragment is not attached, since the view model must be scoped to the
        // activity.
        model = activity?.let {
            ViewModelProvider(it).get(SharedMainViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        model.selectedItem.observe(this, Observer {
            // A null selection clears the detail texts instead of leaving the last channel shown.
            if (it != null) {
                updateUi(it)
            } else {
                hideDetails()
            }
        })

        model.pointStatus.observe(this, Observer {
            // A null point status is ignored, so the indicator and button keep their previous
            // state.
            it?.let {
                updatePointIndicator(it)
                updateOrderButtonStatus(it)
            }
        })

        model.configuration.observe(
            this,
            Observer { newConfiguration ->
                sorter.setData(newConfiguration)
                // Only added and deleted channels matter here. INVISIBLE rather than GONE keeps
                // the area's space in the layout.
                val changedChannels = sorter.getSortedChannels(ChannelShopSortType.AddedAndDeleted)
                requireView().findViewById<LinearLayout>(R.id.changeChannelsArea).apply {
                    visibility = if (changedChannels.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                }
            })
    }

    private fun updatePointIndicator(it: PointStatus) {
        requireView().findViewById<CirclePointIndicatorView>(R.id.circlePointIndicator).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<CirclePointIndicatorView>(R.id.circlePointIndicator).apply {
            setPoints(it.totalAmountUsed, it.totalAmount)
        }
    }

    private fun updateOrderButtonStatus(it: PointStatus) {
        // Equal values count as within budget: 10 used of 10 enables the button, and 11 of 10
        // disables it.
        if (it.totalAmountUsed <= it.totalAmount) {
            requireView().findViewById<Button>(R.id.changeChannelsButton).apply {
                isEnabled = true
            }
            requireView().findViewById<TextView>(R.id.changeChannelsText).apply {
                text = getString(R.string.you_can_change_channels_now)
            }

            requireView().findViewById<TextView>(R.id.changeChannelsExtraText).apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<Button>(R.id.changeChannelsButton).apply {
                isEnabled = false
            }
            requireView().findViewById<TextView>(R.id.changeChannelsText).apply {
                text = getString(R.string.deselect_channels)
            }

            requireView().findViewById<TextView>(R.id.changeChannelsExtraText).apply {
                visibility = View.VISIBLE

                // The excess shown to the user, for example 12 used of 10 gives 2.
                val tooManyPoints: Int = it.totalAmountUsed - it.totalAmount
                text =
                    getString(R.string.channel_shop_too_many_points, tooManyPoints)
            }
        }
    }

    /**
     * The update is posted to the view's queue, and it is skipped entirely when the fragment has
     * no view.
     */
    private fun updateUi(channel: ChannelListItem) {
        view?.let {
            it.post {
                requireView().findViewById<TextView>(R.id.title).apply {
                    text = channel.channel.productName
                    visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.points).apply {
                    // Extra items show a price from the first price entry; other items show points
                    // unless they are basic.
                    if (channel.itemType.isExtraItem()) {
                        val price = channel.channel.prices?.firstOrNull()

                        val priceString: String? = price?.rate?.toString()

                        // With no price, no rate or an empty string, the points text is left
                        // unchanged.
                        priceString?.let {
                            if (it.isNotEmpty()) {

                                // The rate is parsed back from its string and printed with two
                                // decimals, so 49.5 becomes 49.50. String.format uses the default
                                // locale, so the separator may be a comma.
                                val priceFormated: String? = view?.context?.let { context ->
                                    context.getString(
                                        R.string.channel_shop_price_indicator,
                                        String.format("%.2f", it.toDouble())
                                    )
                                }

                                requireView().findViewById<TextView>(R.id.points).text =
                                    getString(R.string.channel_shop_point_hyphen, priceFormated)
                            }
                        }
                    } else {
                        // Basic channels get no points text, and the field is hidden just below.
                        if (!channel.channel.isBasic) {
                            val pointsString: String? = view?.context?.let { context ->
                                context.getString(
                                    R.string.channel_shop_point_indicator,
                                    channel.channel.pointsAsString
                                )
                            }
                            requireView().findViewById<TextView>(R.id.points).text =
                                getString(R.string.channel_shop_point_hyphen, pointsString)
                        }
                    }

                    // GONE removes the field from the layout for basic channels; all others show
                    // it.
                    visibility = if (channel.channel.isBasic) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                requireView().findViewById<TextView>(R.id.description).apply {
                    text = channel.channel.cmsData.description
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the detail fields' positions, so the pane does not reflow while nothing is
     * selected.
     */
    private fun hideDetails() {
        view?.post {
            requireView().findViewById<TextView>(R.id.title).apply {
                visibility = View.INVISIBLE
            }
            requireView().findViewById<TextView>(R.id.points).apply {
                visibility = View.INVISIBLE
            }
            requireView().findViewById<TextView>(R.id.description).apply {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Both the subscription id and the dialog id must be present; otherwise the click does
     * nothing. The tracking event is sent only after the order activity is started, and only when
     * a configuration is loaded.
     */
    private fun changeChannels() {
        val subscriptionId = model.subscriptionId.value
        val cpr = model.dialogId.value
        if (cpr != null && subscriptionId != null) {
            // 8281 is the request code of the confirm order flow
            ChannelShopConfirmOrderActivity.startChannelShopConfirmOrderActivity(
                this@ChannelShopDetailsPaneFragment,
                subscriptionId,
                cpr,
                8281
            )

            val configuration = model.configuration.value
            if (configuration != null) {
                LeanbackApplication.mixpanelTracker.execute(
                    ChannelShopEvent(
                        eventName = "Change Channel/Service",
                        numberOfAddedChannels = configuration.addedChannelCount,
                        numberOfRemovedChannels = configuration.removedChannelCount,
                        numberOfChannels = configuration.channelCount,
                        numberOfServices = configuration.serviceCount
                    )
                )
            }
        }
    }

    /**
     * Only result 8484 for request 8281 acts; any other result, including a cancel, leaves the
     * shop open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // confirm order flow
            8281 -> {
                when (resultCode) {
                    // order confirmed
                    8484 -> {
                        // Closes the whole host activity, not just this pane.
                        activity?.finish()
                    }
                }
            }
        }
    }
}
