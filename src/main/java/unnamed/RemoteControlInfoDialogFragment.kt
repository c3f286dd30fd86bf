/*
 * Shows a scrollable info panel built from screen arguments. The view is inflated and bound, then
 * onViewCreated reads the arguments, registers a back handler and fills in the texts, logo and
 * live icon. The binding lives only between view creation and destruction, and the scroll methods
 * move the root view, doing nothing when there is no view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.remotecontrolinfo.RemoteControlInfoDialogScreenArgs

class RemoteControlInfoDialogFragment : CoroutineFragment() {

    var onDismiss: () -> Unit = {}
    /**
     * Non-null only between onCreateView and onDestroyView; bindArgs dereferences it with !!, so
     * calling it outside that window throws.
     */
    private var binding: RemoteControlInfoDialogBinding? = null
    /**
     * Assigned in onViewCreated before bindArgs, which reads isLive from this field.
     */
    private lateinit var args: RemoteControlInfoDialogScreenArgs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_remote_control_info_dialog, container, false)
            .apply { binding = RemoteControlInfoDialogBinding.bind(this) }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle, or a bundle without the class-name key, fails with
        // IllegalStateException.
        arguments?.run {
            args = getParcelable<RemoteControlInfoDialogScreenArgs>(RemoteControlInfoDialogScreenArgs::class.java.name)
                ?: error("Arguments bundle does not contain screen arguments, key: " + RemoteControlInfoDialogScreenArgs::class.java.name)
        } ?: error("Missing expected arguments")

        // Tied to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            RemoteControlInfoBackCallback(this),
        )
        with(args) {
            bindArgs(this)
        }
        view.run {
            setBackgroundColor(resolveIntAttribute(R.attr.alphaNegative48, context))
        }
    }

    /** Remote up/down move the panel by a line, next/previous page by its height. */
    fun scrollUp() {
        view?.scrollBy(0, -dpToPx(SCROLL_STEP_DP))
    }

    fun scrollDown() {
        view?.scrollBy(0, dpToPx(SCROLL_STEP_DP))
    }

    /**
     * One page is the view's own height, e.g. a 600 px view scrolls by 600 px.
     */
    fun scrollNext() {
        view?.let { it.scrollBy(0, it.height) }
    }

    fun scrollPrevious() {
        view?.let { it.scrollBy(0, -it.height) }
    }

    fun bindArgs(screenArgs: RemoteControlInfoDialogScreenArgs) = with(binding!!) {
        title.text = screenArgs.header
        channelNameTextView.text = screenArgs.summary
        showTimeTextView.text = screenArgs.subtitle

        ImageLoader.loadImage(channelLogo, screenArgs.badgeImage)

        val icon = if (args.isLive) {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_live_icon)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_not_live_icon)
        }
        channelFavoriteIcon.background = icon
    }

    companion object {
        private const val SCROLL_STEP_DP = 48
    }
}
