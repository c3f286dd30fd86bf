/*
 * Shows the back and confirm controls for the channel shop order step, plus a point indicator fed
 * by an activity-scoped shared view model. The observer is registered in onCreate, before the view
 * exists, and depends on LiveData delivering only once the lifecycle is started, which is after
 * onViewCreated. Confirming reads the dialog and subscription ids from the model, sends the order
 * on the IO dispatcher, then reports the outcome and closes the activity.
 */
package dk.torletro.ott.leanback.channelshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.model.PointStatus
import dk.torletro.ott.leanback.channelshop.view.CirclePointIndicatorView
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.util.AsyncResult

import dk.torletro.ott.leanback.api.bc.BcApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelShopConfirmOrderControlsPaneFragment : BaseFragment() {

    private lateinit var model: SharedMainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.channel_shop_confirm_order_controls_pane_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.backButton).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            confirmOrder()
        }
    }

    private fun initViewModelObservers() {
        // Scoping the model to the activity means every owner using this activity gets the same
        // instance; it throws if the fragment is not attached.
        model = ViewModelProvider(activity ?: throw Exception("Invalid Activity")).get(SharedMainViewModel::class.java)
        model.pointStatus.observe(this, Observer {
            // Null statuses are ignored, so the indicator keeps whatever it last showed.
            if (it != null) {
                updatePointIndicator(it)
            }
        })
    }

    private fun updatePointIndicator(points: PointStatus) {
        // The indicator becomes visible only once the first status arrives.
        requireView().findViewById<CirclePointIndicatorView>(R.id.circlePointIndicator).visibility = View.VISIBLE
        requireView().findViewById<CirclePointIndicatorView>(R.id.circlePointIndicator).setPoints(points.totalAmountUsed, points.totalAmount)
    }

    private fun confirmOrder() {
        launch {
            // If either id is not yet set, the click does nothing.
            val dialogId = model.dialogId.value ?: return@launch
            val subscriptionId = model.subscriptionId.value ?: return@launch
            val response = withContext(Dispatchers.IO) {
                BcApi.getInstance().sendOrder(subscriptionId, dialogId)
            }

            // If the fragment is detached by the time the response returns, nothing is reported;
            // inside this block this is the activity.
            activity?.apply {
                if (response.isSuccess) {
                    // Result code reported to the caller after a successful order
                    activity?.setResult(8484)
                    ChannelShopUpdatingSubscriptionActivity.startChannelShopUpdatingSubscriptionActivity(requireNotNull(activity))
                } else {
                    Toast.makeText(this, R.string.channel_shop_order_failed, Toast.LENGTH_LONG).show()
                }
                // The activity finishes after both success and failure.
                finish()
            }
        }
    }
}
