/*
 * Shows a dialog built through an injected PlatformProvider and fills it from a data model passed
 * in navigation arguments. onCreateView builds the view. onViewCreated binds the model to it and
 * collects the recycler's events. A back click closes the dialog. An item click also closes it and
 * returns the event to the caller as a fragment result.
 */
package dk.torletro.synopsis.dialog.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dk.soltanex.coroutine.collectWithLifecycle
import dk.torletro.synopsis.ui.UIEvent
import org.koin.android.ext.android.inject
import unnamed.BaseDialogFragment
import unnamed.MoreActionsArgs
import unnamed.MoreActionsView
import unnamed.ObserverAdapter
import unnamed.PlatformProvider
import unnamed.bindFlow

class MoreActionsFragment : BaseDialogFragment() {

    private val navArgs by navArgs<MoreActionsArgs>()

    private val viewFactory: PlatformProvider by inject()

    private lateinit var moreActionsView: MoreActionsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is kept across onCreateView calls, so it is built only the first time and later
        // calls return the same root.
        if (!::moreActionsView.isInitialized) {
            moreActionsView = MoreActionsView(viewFactory.createController(requireContext()))
        }
        return moreActionsView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the host activity's status bar to fully transparent, with alpha 0 in the ARGB int.
        activity?.window?.statusBarColor = 0x00000000

        val dataModel = navArgs.dataModel
        dataModel.observe(
            ObserverAdapter(moreActionsView, dataModel)
        )

        // Both binding and collection use viewLifecycleOwner, so they follow the view's lifetime,
        // not the fragment's.
        moreActionsView.recycler
            .bindFlow(viewLifecycleOwner.lifecycleScope)
            .collectWithLifecycle(viewLifecycleOwner) { event ->
                when (event) {
                    is UIEvent.BackButtonClicked -> {
                        findNavController().popBackStack()
                    }
                    is UIEvent.ItemClicked -> {
                        findNavController().popBackStack()

                        // bundleOf must be able to store the whole ItemClicked event. A listener
                        // registered for REQUEST_KEY_MORE_ACTIONS reads it under
                        // RESULT_KEY_MORE_ACTIONS.
                        setFragmentResult(
                            REQUEST_KEY_MORE_ACTIONS,
                            bundleOf(RESULT_KEY_MORE_ACTIONS to event)
                        )
                    }
                    else -> Unit
                }
            }
    }

    companion object {
        const val REQUEST_KEY_MORE_ACTIONS = "REQUEST_KEY_MORE_ACTIONS"
        const val RESULT_KEY_MORE_ACTIONS = "RESULT_KEY_MORE_ACTIONS"

        const val DEFAULT_VALUE = 0
    }
}
