/*
 * Shows the playing content's metadata in a panel with the player-controls background. The view
 * model's metadata is observed for the view's lifetime and starts out hidden. Visibility is
 * switched elsewhere, while fade only changes alpha, and a suspend timer can keep the panel
 * hidden.
 */
package dk.torletro.ott.leanback.player.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.ui.view.PlayerContentDescriptionView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.IndexedCallback
import unnamed.JobHolder

class PlayerMetadataInfoFragment : Fragment() {
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private var hideFragmentJob: Job by JobHolder()

    /**
     * Null until onViewCreated finds it in the inflated layout.
     */
    internal var contentDescriptionView: PlayerContentDescriptionView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_playerview_metadata_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.player_controls_background)
        contentDescriptionView = view.findViewById(R.id.description_view)
        playerViewModel.playerMetadata.observe(viewLifecycleOwner, IndexedCallback(11, this))
        // GONE takes no layout space until someone shows the panel.
        view.visibility = View.GONE
    }

    /** Fades the panel in or out; PlayerFragment shows or hides the view around it. */
    fun fade(visible: Boolean) {
        // Alpha alone cannot reveal a GONE view.
        view?.animate()?.alpha(if (visible) 1f else 0f)
    }

    // Hides the view after delayMillis, then again every repeatMillis when that is positive
    private suspend fun runHideTimer(delayMillis: Long, repeatMillis: Long) {
        delay(delayMillis)
        // With delay 3000 and repeat 0 the panel hides once at 3 s; with repeat 1000 it hides at 3
        // s, 4 s, 5 s and so on.
        if (repeatMillis <= 0L) {
            view?.visibility = View.GONE
            return
        }
        // Only cancelling the coroutine ends this loop, at a delay call.
        while (true) {
            view?.visibility = View.GONE
            delay(repeatMillis)
        }
    }

}
