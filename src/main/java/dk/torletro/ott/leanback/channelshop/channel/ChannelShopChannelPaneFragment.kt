/*
 * Builds the action pane of the channel shop details screen. The pane has a button to select or
 * deselect the channel and a back button. `onCreateView` binds the `Channel` from the intent.
 * `onViewCreated` then maps that channel to a button state, which sets the button's tag and text
 * or locks it. One shared listener reads that tag as the activity result code, returns the
 * channel's product code along with any custom data from the intent, and finishes the activity.
 */
package dk.torletro.ott.leanback.channelshop.channel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.ChannelShopActionButtonState
import dk.torletro.ott.leanback.channelshop.ChannelShopActionButtonStateMapper
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.databinding.ChannelShopChannelDetailsPaneFragmentLayoutBinding
import org.joda.time.DateTime
import org.joda.time.Days

class ChannelShopChannelPaneFragment : BaseFragment() {
    private lateinit var binding: ChannelShopChannelDetailsPaneFragmentLayoutBinding

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // Any other view, such as the back button, only finishes the activity, so the caller
            // gets no result data from it.
            activity?.let { activity ->
                if (v.id == dk.torletro.tv.leanback.R.id.actionSelection) {
                    // Forward custom data to caller
                    val customData = activity.intent.getSerializableExtra("channel_shop_custom_data")

                    // The caller's custom data is sent back unchanged next to the product code, so
                    // the caller can match the result to its own request.
                    val intent = Intent().apply {
                        putExtra("product_code", requireNotNull(binding.channel).productCode)
                        putExtra("channel_shop_custom_data", customData)
                    }
                    // The result code is the button's tag: 100 for add or 101 for remove, as set
                    // in `onViewCreated`. Locked buttons get no tag, but they are disabled.
                    activity.setResult(v.tag as Int, intent)
                }

                activity.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.channel_shop_channel_details_pane_fragment_layout,
            container,
            false
        )

        // Fails fast with a clear message when the `channel_shop_channel` extra is absent.
        // `requireNotNull` also throws if the fragment is not attached.
        binding.channel = requireNotNull(activity)
            .intent
            .getSerializableExtra("channel_shop_channel")
            ?.let { it as Channel }
            ?: throw IllegalStateException("A Channel must be provided")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The generated binding exposes `channel` as nullable, so this block is skipped if no
        // channel is bound.
        binding.channel?.let { channel ->
            val actionSelection = requireView().findViewById<Button>(R.id.actionSelection)

            // There are four states. Add and Remove make the button usable and tag it with its
            // result code. AddLocked and RemoveLocked show a message instead and disable the
            // button.
            when (ChannelShopActionButtonStateMapper.mapChannelToActionButtonState(channel)) {
                ChannelShopActionButtonState.Add -> {
                    actionSelection.apply {
                        tag = 100
                        text = getString(R.string.channel_shop_details_select)
                    }
                }
                ChannelShopActionButtonState.Remove -> {
                    actionSelection.apply {
                        tag = 101
                        this.text = getString(R.string.channel_shop_details_deselect)
                    }
                }
                ChannelShopActionButtonState.AddLocked -> {
                    actionSelection.text = getString(R.string.channel_shop_processing)
                    lockButton(actionSelection)
                }
                ChannelShopActionButtonState.RemoveLocked -> {
                    // A channel in the RemoveLocked state must have a `commitmentEndDate`, or this
                    // line throws.
                    actionSelection.text = getLockExpiration(requireNotNull(channel.commitmentEndDate))
                    lockButton(actionSelection)
                }
            }
        }

        // The listeners are attached even when no channel is bound.
        requireView().findViewById<Button>(R.id.actionSelection).setOnClickListener(clickListener)
        requireView().findViewById<Button>(R.id.actionBack).setOnClickListener(clickListener)
    }

    /**
     * Puts the lock icon on the button's left side. The icon's width is used as a negative
     * padding, which pulls the text back over the icon's space.
     */
    private fun lockButton(button: Button) {
        resources.getDrawable(R.drawable.channel_shop_lock, requireNotNull(context).theme).also {
            button.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            button.compoundDrawablePadding = -it.intrinsicWidth
            // Clearing focusability and enabled state means D-pad navigation skips the button and
            // it does not respond to presses.
            button.isFocusable = false
            button.isFocusableInTouchMode = false
            button.isEnabled = false
        }
    }

    /**
     * Parses `commitmentEndDate` with Joda `DateTime`, drops the time of day, and counts whole
     * days from today. For example, if today is day 10 and the end date is day 13, `unlockInDays`
     * is 3. That number picks the plural form and fills the message.
     */
    private fun getLockExpiration(commitmentEndDate: String): CharSequence {
        val endDate = DateTime(commitmentEndDate).toLocalDate()
        val today = DateTime.now().toLocalDate()

        val unlockInDays = Days.daysBetween(today, endDate).days
        return resources.getQuantityString(R.plurals.channel_shop_channel_unlock, unlockInDays, unlockInDays)
    }
}
