/*
 * Shows a screen listing this account's devices over the player, with an action to remove any
 * device that is not primary. A load is requested by emitting Load on the dialog view model's
 * events, both on each resume and on each device-management event from the player view model.
 * Observing the dialog state drives the UI: a progress indicator, the device list, an error toast,
 * or closing. When closing, it pops the back stack and asks the player to retry the stream. The
 * binding lives only between onCreateView and onDestroyView.
 */
package dk.torletro.ott.leanback.player.devicemanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.core.app.BaseFragment
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel.ActiveDevices
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import unnamed.BackPressedCallback
import unnamed.DialogDeviceActionBinding
import unnamed.DialogDeviceManagementBinding
import unnamed.dpToPx
import unnamed.DrawableHelper
import unnamed.resolveIntAttribute
import unnamed.showToast

class DeviceManagementDialogFragment : BaseFragment(), KoinComponent {

  /**
   * Set in onCreateView and cleared in onDestroyView; setLoading and onCreateViewHolder
   * dereference it with !!, so they must run only while the view exists.
   */
  private var binding: DialogDeviceManagementBinding? = null

  private val playerViewModel: PlayerViewModel by activityViewModel()
  private val deviceViewModel: DeviceManagementDialogViewModel by viewModel()

  /**
   * Points at the binding's description view once onViewCreated has run; state updates write the
   * device description into it.
   */
  var descriptionView: AppCompatTextView? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The view is not attached here; the container attaches it.
    return DialogDeviceManagementBinding.inflate(LayoutInflater.from(context), container, false).let {
      binding = it
      it.root
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // Requesting a load on every resume refreshes the list when the user returns to this screen.
    deviceViewModel.events.tryEmit(DeviceManagementDialogState.Load)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // Registered with the view lifecycle, so the callback is removed when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this))
    val binding = this.binding!!

    binding.title.setText(R.string.DeviceManagementTitle)
    descriptionView = binding.description

    binding.button.visibility = View.VISIBLE
    binding.button.setOnClickListener {
      // The close button goes through the dispatcher, so it takes the same path as the back key.
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    view.setBackgroundColor(
        resolveIntAttribute(R.attr.alphaNegative80, requireContext())
    )

    playerViewModel.deviceManagementEvent.observe(viewLifecycleOwner) {
      deviceViewModel.events.tryEmit(DeviceManagementDialogState.Load)
    }

    // Show the devices once loaded or the error, else the progress indicator
    deviceViewModel.state.observe(viewLifecycleOwner) {
      // Every state other than ActiveDevices, Error and Dismissed shows the progress indicator.
      if (it is DeviceManagementDialogState.ShowActionDevices) {
        // A new adapter is built for each state, replacing the previous list.
        setLoading(false)
        descriptionView?.text = it.activeDevices.description
        binding.list.adapter = ActionAdapter(
            actions = it.activeDevices.devices,
            onActionClick = { action ->
              deviceViewModel.handleAction(action)
            }
        )
      } else if (it is DeviceManagementDialogState.Error) {
        setLoading(false)
        // An error hides the progress indicator but leaves any list already shown in place.
        requireContext().showToast(it.errorResourceId, Toast.LENGTH_LONG)
      } else if (it is DeviceManagementDialogState.Dismissed) {
        // This device is registered again: the dialog closes and the player fetches its stream.
        parentFragmentManager.popBackStack()
        // Runs after the pop is requested, so playback resumes with this screen closing.
        playerViewModel.onPlayerEvent(PlayerEvent.StreamRetryRequested)
      } else {
        setLoading(true)
      }
    }
  }

  /**
   * The list is disabled while loading, so no device action can be started during a request.
   */
  fun setLoading(isLoading: Boolean) {
    with(this.binding!!) {
      list.isEnabled = !isLoading
      if (isLoading) {
        progressBar.visibility = View.VISIBLE
      } else {
        progressBar.visibility = View.GONE
      }
    }
  }

  /**
   * Inner class so it can reach the fragment's binding when creating view holders.
   */
  internal inner class ActionAdapter(
    private val actions: List<ActiveDevices.Action>,
    private val onActionClick: (ActiveDevices.Action) -> Unit
  ) : RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {

    inner class ActionViewHolder(val binding: DialogDeviceActionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = actions.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
      val action = actions[position]
      with(holder.binding) {
        title.text = action.title
        subtitle.text = action.subtitle

        // A primary entry shows only the check icon and takes no clicks or focus, so D-pad focus
        // passes over it.
        if (action.isPrimary) {
          actionView.visibility = View.INVISIBLE
          checkIcon.visibility = View.VISIBLE

          actionView.isClickable = false
          actionView.isFocusable = false
          actionView.isFocusableInTouchMode = false

          checkIcon.isClickable = false
          checkIcon.isFocusable = false
          checkIcon.isFocusableInTouchMode = false

        } else {
          actionView.visibility = View.VISIBLE
          checkIcon.visibility = View.GONE
          // Recycled holders may come from a primary entry, so focus is restored here;
          // setOnClickListener below makes the view clickable again.
          actionView.isFocusable = true

          actionView.setText(R.string.DeviceManagementAction)
          actionView.setOnClickListener {
            onActionClick.invoke(action)
          }
          // The delete icon is drawn at the end of the action text; mutate keeps its changes off
          // other users of the same drawable.
          actionView.setCompoundDrawables(
              null,
              null,
              DrawableHelper.getDrawable(
                  holder.itemView.resources,
                  R.drawable.ic_delete,
                  dpToPx(14),
                  holder.itemView.context.theme
              ).mutate(),
              null
          )
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      // Layout params come from the fragment's root view rather than from parent; the RecyclerView
      // attaches the item view itself.
      val binding = DialogDeviceActionBinding.inflate(inflater, this@DeviceManagementDialogFragment.binding!!.root, false)
      return ActionViewHolder(binding)
    }
  }

  companion object {
    const val DEFAULT_ROW = 0
  }
}
