/*
 * Hosts the playback, controller and metadata child fragments, and drives them from the
 * PlayerViewModel shared with the hosting activity. Update-state events are routed to cross-fade
 * visibility and to player commands, while navigation events page the remote-control info
 * fragment. The companion shows one message at a time, as a dialog or a toast.
 */
package dk.torletro.ott.leanback.player

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import dk.soltanex.asset.model.data.Asset
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment
import dk.torletro.ott.leanback.player.controller.PlayerMetadataInfoFragment
import dk.torletro.ott.leanback.ui.remotecontrolinfo.RemoteControlInfoDialogScreenArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.AssetChecks
import unnamed.CoroutineFragment
import unnamed.isLive
import unnamed.PositionListener
import unnamed.RemoteControlInfoDialogFragment
import unnamed.ToastHelper

/**
 * The fragment works as a container for [PlaybackFragment]-derived instance.
 */
class PlayerFragment : CoroutineFragment(), PositionListener {

  interface Listener

  companion object {
    const val defaultCode = 0

    @JvmStatic
    fun toRemoteControlArgs(asset: Asset) = RemoteControlInfoDialogScreenArgs(
      asset.title,
      AssetChecks.channelName(asset),
      AssetChecks.subheader(asset),
      AssetChecks.channelLogoUrl(asset) ?: "",
      asset.isLive(),
    )

    @JvmStatic
    @JvmOverloads
    fun showDialog(
      fragment: PlayerFragment,
      title: String = "",
      message: String,
      forceToast: Boolean = false,
      forceDialog: Boolean = false,
    ) {
      // Nothing is shown when the fragment is detached or the message is empty.
      fragment.takeIf {
        it.isAdded && message.isNotEmpty()
      }?.let {
        // The previous dialog is dismissed first, so at most one stays open.
        it.dialog?.dismiss()
        // Reads as (title not blank and no forceToast) or forceDialog. Example: title "Error",
        // forceToast true and forceDialog false gives a toast reading "Error: msg".
        if (title.isNotBlank() && !forceToast || forceDialog) {
          it.dialog = AlertDialog.Builder(it.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _,  _ -> }
            .create()
            .also { dialog ->
              dialog.show()
            }
        } else {
          val displayText =
            if (forceToast && title.isNotEmpty()) "$title: $message" else message
          it.activity?.let { activity -> ToastHelper.show(activity, displayText, Toast.LENGTH_LONG) }
        }
      }
    }
  }

  private val viewModel: PlayerViewModel by activityViewModel()

  /**
   * Created once with the fragment, so commands always reach the same child instances that
   * onViewCreated attaches.
   */
  internal val playbackFragment = PlaybackFragment()
  val playerControllerFragment = PlayerControllerFragment()
  internal val playerMetadataInfoFragment = PlayerMetadataInfoFragment()

  private var dialog: AlertDialog? = null

  var callback: Listener? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.fragment_player, container, false)
  }

  override fun onStart() {
    super.onStart()
    // Clearing first stops observers piling up when onStart runs again; both observers then see
    // every update.
    viewModel.updateState.removeObservers(viewLifecycleOwner)
    viewModel.updateState.observe(viewLifecycleOwner) { crossFadeChanged(it.content) }
    viewModel.updateState.observe(viewLifecycleOwner) { performCommand(it.content) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val activity = requireActivity()
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // FLAG_SECURE blocks screenshots and display on non-secure screens while the player is shown.
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    childFragmentManager.beginTransaction().apply {
      setReorderingAllowed(true)
      replace(dk.soltanex.epg.api.torletro.R.id.container, playbackFragment)
      commit()
    }

    childFragmentManager.beginTransaction().apply {
      setReorderingAllowed(true)
      replace(R.id.remocon, playerControllerFragment)
      commit()
    }

    childFragmentManager.beginTransaction().apply {
      setReorderingAllowed(true)
      replace(R.id.remocon_meta_info, playerMetadataInfoFragment)
      commit()
    }

    viewModel.navigation.observe(viewLifecycleOwner) { navigationChanged(it.content) }
  }

  /**
   * Returns null when the slot is empty or holds another fragment type, which makes the scroll
   * commands no-ops.
   */
  private fun findControlsFragment(): RemoteControlInfoDialogFragment? =
    childFragmentManager.findFragmentById(R.id.remocon_root) as? RemoteControlInfoDialogFragment

  private fun performCommand(command: PlayerCommand?) {
    when (command) {
      is StreamCommand.RemoteControlUp -> {
        findControlsFragment()?.scrollUp()
      }
      is StreamCommand.RemoteControlDown -> {
        findControlsFragment()?.scrollDown()
      }
      // The controls come up with the player's current tracks on offer, and take the focus.
      is PlayerCommand.ShowControls -> {
        playbackFragment.updateTracks()
        playerControllerFragment.setControlsVisible(true)
        playerControllerFragment.view?.requestFocus()
      }
      is PlayerCommand.HideControls -> playerControllerFragment.setControlsVisible(false)
      else -> {}
    }
  }

  /**
   * Nothing changes until the activity has set callback. On show, views become visible before
   * fading in; on hide, they fade before going GONE.
   */
  private fun crossFadeChanged(crossFadeState: Any) {
    callback?.let {
      when (crossFadeState) {
        is CrossFadeState.OnVisible -> {
          playbackFragment.view?.visibility = View.VISIBLE
          playerControllerFragment.view?.visibility = View.VISIBLE
          playerMetadataInfoFragment.view?.visibility = View.VISIBLE
          playerControllerFragment.fade(true)
          playerMetadataInfoFragment.fade(true)
        }
        is CrossFadeState.OnHidden -> {
          playerControllerFragment.fade(false)
          playerMetadataInfoFragment.fade(false)
          playbackFragment.view?.visibility = View.GONE
          playerControllerFragment.view?.visibility = View.GONE
          playerMetadataInfoFragment.view?.visibility = View.GONE
        }
      }
    }
  }

  private fun navigationChanged(pageState: Any?) {
    if (pageState == null) return

    // A detached fragment ignores paging; only NextPage and PreviousPage act, and only when
    // callback is set.
    context ?: return
    when (pageState) {
      StreamCommand.NextPage -> {
        callback?.let { _ -> findControlsFragment()?.scrollNext() }
      }
      StreamCommand.PreviousPage -> {
        callback?.let { _ -> findControlsFragment()?.scrollPrevious() }
      }
    }
  }

  /** The audio (or else the subtitle) step opens over the player. */
  fun showTracks(audio: Boolean) {
    if (audio) playbackFragment.audioTrackDelegate.showTracks(R.id.infoContainerFragment)
    else playbackFragment.subtitleDelegate.showTracks(R.id.infoContainerFragment)
  }

  /**
   * Only index 165 emits Pause; every other index is ignored.
   */
  override fun onPositionChanged(index: Int) {
    when (index) {
      165 -> viewModel.emitNavigation(StreamCommand.Pause)
    }
  }
}
