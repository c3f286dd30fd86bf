/*
 * Shows the slides of one tip as a paged list with a page indicator and moves through them on
 * remote key presses. onViewCreated reads the tip and a navigation flag from the arguments and
 * turns each slide into a detail item whose URL is built from the tip's base URL. The binding
 * exists only between onCreateView and onDestroyView, and the scroll listener and
 * advanceOrNavigate read it with !!, so they must run only while the view exists. Clicking an item
 * passes it to the injected object's playTip. startTipAction launches an intent and shows a toast
 * if launching fails.
 */
package dk.torletro.androidtv.tips

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.tips.domain.TipDetailsItemDataModel
import dk.torletro.androidtv.tips.domain.TipSlide
import dk.torletro.androidtv.tips.domain.TipsItemDataModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher
import unnamed.ChannelSortingDialog
import unnamed.CrashReporter
import unnamed.PositionListener
import unnamed.TipDetailsBinding
import unnamed.buildUrl
import unnamed.showToast

class TipDetailsFragment : Fragment(), PositionListener {

    private var binding: TipDetailsBinding? = null
    /**
     * Decides where the screen goes after the last slide: false navigates up one step, and true
     * pops the back stack down to tipsFragment.
     */
    private var navigationTipsFlag: Boolean = false

    /**
     * The fragment is passed as a parameter to the injection definition, and the object is
     * resolved only on the first .value access in the click handler.
     */
    val lazyTipsService = inject<ChannelSortingDialog> {
        parametersOf(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TipDetailsBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // If the key is missing, data is null, items stays null and the list gets no data. A
            // missing flag is read as false.
            val data = it.getParcelable<TipsItemDataModel>("TIPS_DETAILS_BUNDLE_KEY")
            navigationTipsFlag = it.getBoolean("NavigationTipsFlag", false)

            // A tip with three slides gives three items in the same order, each URL resolved
            // against data.baseUrl by buildUrl.
            val items = data?.tipItem?.slides?.map { slide: TipSlide ->
                TipDetailsItemDataModel(
                    slide.actionType,
                    slide.action,
                    data.baseUrl.buildUrl(slide.url)
                )
            }

            if (items != null) {
                binding!!.recyclerView.setDataModel(items)
            }
        }

        val indicator = binding!!.indicator

        val recyclerView = binding!!.recyclerView
        // The indicator follows the recycler view's scroll position to mark the current slide.
        indicator.attachToPager(recyclerView, RecyclerViewAttacher())

        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.onItemClicked = { tipItem ->
            lazyTipsService.value.playTip(tipItem)
        }
    }

    // Moves focus to the visible page once scrolling has settled
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val manager = binding!!.recyclerView.layoutManager as LinearLayoutManager
                // Giving focus to the first visible item keeps later D-pad events acting on the
                // page the user can see.
                manager.findViewByPosition(manager.findFirstVisibleItemPosition())?.requestFocus()
            }
        }
    }

    /**
     * Both failure paths show the same toast. ActivityNotFoundException is logged as a warning,
     * and any other exception is wrapped and logged as an error.
     */
    fun startTipAction(intent: Intent) {
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context?.showToast(R.string.TipsAndTricksActionNotWorkingTitle, Toast.LENGTH_SHORT)
            CrashReporter.log.warn("Tips failed with ActivityNotFoundException - " + e)
        } catch (e: Exception) {
            context?.showToast(R.string.TipsAndTricksActionNotWorkingTitle, Toast.LENGTH_SHORT)
            CrashReporter.log.error(Exception("Something went wrong loading Tip Action $e"))
        }
    }

    fun advanceOrNavigate() {
        val recyclerView = binding!!.recyclerView
        // If no adapter is set, a key press does nothing.
        recyclerView.adapter?.let { adapter ->
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val nextPosition = manager.findFirstVisibleItemPosition() + 1
            // With 3 slides and slide 2 visible, nextPosition is 3, which equals itemCount, so the
            // screen leaves. With slide 0 visible, it scrolls to 1.
            if (nextPosition == adapter.itemCount) {
                if (!navigationTipsFlag) {
                    findNavController().navigateUp()
                } else {
                    // inclusive = true removes tipsFragment itself as well as everything above it.
                    findNavController().popBackStack(R.id.tipsFragment, true)
                }
            } else {
                recyclerView.smoothScrollToPosition(nextPosition)
            }
        }
    }

    override fun onPositionChanged(keyCode: Int) {
        // Only right and center key codes advance. All other keys are ignored.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            advanceOrNavigate()
        }
    }
}
