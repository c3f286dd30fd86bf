/*
 * Shows the seasons passed in the navigation arguments as a dialog list, scrolls to the season
 * matching the current selection and hands a clicked item back to the caller. The view is built
 * once from the injected provider and reused on later onCreateView calls. onViewCreated then wires
 * the adapter, submits the items and collects shared UI events while the view lifecycle is at
 * least STARTED.
 */
package dk.torletro.synopsis.dialog.season

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.BaseDialogFragment
import unnamed.PlatformProvider
import unnamed.SeasonSelectorArgs
import unnamed.SeasonSelectorView
import unnamed.shareEvents

class SeasonSelectorFragment : BaseDialogFragment() {
    private lateinit var seasonSelectorView: SeasonSelectorView
    private val injectedRepository: PlatformProvider by inject()
    private val navArgs by navArgs<SeasonSelectorArgs>()
    companion object { const val defaultIndex = 0 }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Repeated onCreateView calls return the same view instance instead of asking the provider
        // for a new controller.
        return if (::seasonSelectorView.isInitialized) {
            seasonSelectorView.view
        } else {
            seasonSelectorView = SeasonSelectorView(
                injectedRepository.createController(
                    this.requireContext()
                )
            )
            seasonSelectorView.view
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity -> activity.window?.statusBarColor = Color.TRANSPARENT }

        val dataModel = navArgs.dataModel

        // Stays 0 when no item matches; with duplicates the last match wins, e.g. seasons 1, 2, 3
        // with season 2 selected give index 1.
        var selectedIndex = 0

        // Remember the position of the currently selected season
        dataModel.items.values.forEachIndexed() { index, item ->
            if (item.season == dataModel.selected.season) {
                selectedIndex = index
            }
        }

        val callbackDispatcher = { position: Int ->
            selectedIndex = position
        }

        seasonSelectorView.adapter.apply {
            callback = callbackDispatcher
            this.submitList(dataModel.items.values.toList())
        }
        // Reads selectedIndex once, so later adapter callbacks do not scroll the list.
        seasonSelectorView.seasonList.scrollToPosition(selectedIndex)
        val selectionEvents =
            seasonSelectorView.sharedSelectionEvents.shareEvents(viewLifecycleOwner.lifecycleScope)
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
                // Collection pauses below STARTED and restarts on return.
                selectionEvents
                    .flowWithLifecycle(
                        lifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED
                    )
                    .collect {
                when (it) {
                    is UIEvent.BackButtonClicked -> {
                        findNavController().navigateUp()
                    }
                    is UIEvent.ItemClicked -> {
                        findNavController().navigateUp()
                        // The event itself goes into the bundle, so bundleOf throws unless its
                        // type is one a Bundle can hold.
                        setFragmentResult(
                            "REQUEST_KEY_SEASON_SELECTOR",
                            bundleOf("RESULT_KEY_SEASON_SELECTOR" to it)
                        )
                    }
                    else -> Unit
                }
            }

        }
    }


}
