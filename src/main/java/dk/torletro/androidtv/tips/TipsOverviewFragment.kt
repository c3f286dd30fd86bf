/*
 * Shows a tips screen driven by the view model's uiState flow, which is collected only while the
 * view lifecycle is at least STARTED. Loading shows the progress bar, Error shows a toast and
 * leaves the screen, and Success either forwards at once to the detail destination with the first
 * tip, when navigationTipsFlag is set, or binds the header and grid and records a page view. The
 * binding lives from onCreateView to onDestroyView, and collection is tied to viewLifecycleOwner,
 * so it stops before the binding is cleared.
 */
package dk.torletro.androidtv.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.tips.domain.TipsDataModel
import dk.torletro.androidtv.tips.domain.TipsItemDataModel
import dk.torletro.androidtv.tips.ui.TipsOverviewGridView
import dk.torletro.tracking.core.PageViewTrackerEvent

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ItemViewBinding
import unnamed.showToast
import unnamed.load
import unnamed.TipsItemClickCallback
import unnamed.UiState

class TipsOverviewFragment : Fragment() {
    /**
     * Holds the inflated view only between onCreateView and onDestroyView and is null outside that
     * window.
     */
    var binding: ItemViewBinding? = null
    private val viewModel by viewModel<TipsOverviewViewModel>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemViewBinding.inflate(inflater, container, false).also { this.binding = it }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references because the fragment instance can outlive its view, for example on
        // the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            // Because uiState is a StateFlow, the current state is delivered again each time the
            // view returns to STARTED, so a Success branch can run more than once.
            uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // The non-null assertion relies on collection running only while the view exists.
                val binding = binding!!
                when (it) {
                    UiState.Loading -> binding.progressBar.visibility = View.VISIBLE
                    UiState.Error -> {
                        context?.showToast(R.string.TipsAndTricksErrorTitle, 1)
                        // On Error the toast is shown first, then the screen is popped.
                        findNavController().navigateUp()
                    }
                    is UiState.Success -> {
                        binding.progressBar.visibility = View.GONE
                        // The flag comes from saved state through the view model, which also used
                        // it to pick the data source.
                        if (viewModel.navigationTipsFlag) {
                            // An empty items list shows nothing.
                            val item = it.data.tipsData?.let { data -> data.items.firstOrNull()?.let { first -> TipsItemDataModel(data.imageBaseUrl, first) } }
                            item?.let {
                                findNavController().navigate(
                                    R.id.action_overviewFragment_to_viewWatchFragment,
                                    Bundle().apply {
                                        putParcelable("TIPS_DETAILS_BUNDLE_KEY", item)
                                        // Passes the flag onward so the destination also receives
                                        // NavigationTipsFlag set to true.
                                        putBoolean("NavigationTipsFlag", true)
                                    },
                                    null
                                )
                            }
                        } else {
                            // If tipsData is null, nothing is bound, but the click callback is
                            // still installed.
                            bindViewData(it.data.tipsData)
                            (binding.actionView as TipsOverviewGridView).onItemClickedCallback = TipsItemClickCallback(this@TipsOverviewFragment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Null data is a no-op with no tracking; otherwise one PageNavigation event is tracked per
     * call, which means once per Success delivery.
     */
    private fun bindViewData(data: TipsDataModel?) {
        data?.let { dataModel ->
            val binding = binding!!
            binding.iconView.load(dataModel.imageUrl)
            binding.titleView.text = dataModel.title
            binding.subtitleView.text = dataModel.description
            (binding.actionView as TipsOverviewGridView).setDataModel(dataModel)
            viewModel.tracker.track(
                PageViewTrackerEvent.PageNavigation(dataModel.title, PageViewTrackerEvent.PageType.ToolTips)
            )
        }
    }
}
