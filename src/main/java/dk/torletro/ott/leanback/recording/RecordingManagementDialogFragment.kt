/*
 * A recording-management dialog for one asset. Its ScreenArgs must be in the arguments bundle
 * before onCreate, or it throws. The view model loads the available actions and drives a state
 * stream that this fragment renders. Stop and delete actions go through a RequireConfirmation
 * state that opens a ConfirmationDialogFragment, and only a Yes there calls performAction. Done
 * notifies actionListener and pops the back stack, while Error clears loading and may show a
 * toast.
 */
package dk.torletro.ott.leanback.recording

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.Observer
import dk.soltanex.asset.model.data.Asset
import android.widget.Toast
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment
import dk.torletro.ott.leanback.ui.ConfirmationDialogFragment
import dk.torletro.ott.leanback.ui.YesAction
import dk.torletro.ott.leanback.ui.ActionDialogFragment.Action
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import unnamed.NpvrCancelRecordingAction
import unnamed.NpvrCancelSeriesAction
import unnamed.NpvrDeleteProgramAction
import unnamed.NpvrDeleteSeriesAction

class RecordingManagementDialogFragment : ActionDialogFragment(), KoinComponent {

    /**
     * Koin supplies the view model, scoped to this fragment and created on first access.
     */
    private val viewModel: RecordingManagementDialogViewModel by viewModel()

    private lateinit var args: ScreenArgs

    /**
     * A no-op by default; in this file it is only called with Done, just before the dialog is
     * popped.
     */
    var actionListener: (RecordingDialogState) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notNullArgs = arguments ?: throw IllegalStateException("Missing expected arguments")
        // The key is ScreenArgs' class name, the same key callers must use when storing the args.
        args = notNullArgs.getParcelable(ScreenArgs::class.java.name) ?: throw IllegalStateException("Arguments bundle does not contain screen arguments, key: ${ScreenArgs::class.java.name}")
    }

    override fun onStart() {
        super.onStart()
        // Each start resets the state to Idle, which the observer ignores, so no earlier state is
        // left as the current value.
        viewModel.stateData.value = RecordingDialogState.Idle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // The asset from the args is loaded each time a view is created, and the actions
            // observer pushes the result into the list; null lists are ignored.
            loadActions(args.asset)

            actions.observe(viewLifecycleOwner, Observer {
                it?.run { this@RecordingManagementDialogFragment.setActions(it) }
            })

            state.observe(viewLifecycleOwner, Observer {
                // Loading and Error only toggle the spinner. An Error with resource id 0 clears
                // loading without showing a message, and Idle and any other state fall through
                // unhandled.
                when (it) {
                    is RecordingDialogState.RequireConfirmation -> confirm(it.action)
                    RecordingDialogState.Loading -> setLoading(true)
                    RecordingDialogState.Done -> {
                        // The listener runs before popBackStack, while the fragment is still
                        // attached.
                        actionListener(RecordingDialogState.Done)
                        parentFragmentManager.popBackStack()
                    }
                    is RecordingDialogState.Error -> {
                        setLoading(false)
                        if (it.errorResourceId != 0) Toast.makeText(activity, it.errorResourceId, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            })
        }
    }

    /** Asks before a stop or delete; only Yes performs the action. */
    private fun confirm(action: Action) {
        val contentTitle = args.asset.title
        // Each of the four stop/delete actions gets its own formatted question; any other action
        // falls back to the bare asset title.
        val message = when (action) {
            NpvrCancelRecordingAction -> getString(R.string.NpvrStopProgramRecordingConfirmationTitle, contentTitle)
            NpvrCancelSeriesAction -> getString(R.string.NpvrStopSeriesRecordingConfirmationTitle, contentTitle)
            NpvrDeleteProgramAction -> getString(R.string.NpvrDeleteProgramRecordingConfirmationTitle, contentTitle)
            NpvrDeleteSeriesAction -> getString(R.string.NpvrDeleteSeriesRecordingConfirmationTitle, contentTitle)
            else -> contentTitle
        }
        val dialog = ConfirmationDialogFragment()
        dialog.arguments = Bundle().apply {
            putParcelable(ConfirmationDialogFragment.ScreenArgs::class.java.name, ConfirmationDialogFragment.ScreenArgs(getString(action.titleRes), message))
        }
        dialog.onActionSelected = { if (it == YesAction) viewModel.performAction(action, args.asset) }
        // The confirmation is added to the parent fragment manager in the container view given by
        // the args.
        dialog.addToManager(parentFragmentManager, args.containerViewId)
    }

    override val description get() = args.description

    override val header get() = args.headline

    override fun onActionClicked(action: Action) {
        viewModel.apply {

            // These four actions only raise RequireConfirmation, and the state observer then opens
            // the confirmation. Every other action runs at once.
            when (action) {
                is NpvrDeleteProgramAction,
                NpvrDeleteSeriesAction,
                NpvrCancelRecordingAction,
                NpvrCancelSeriesAction -> stateData.value = RecordingDialogState.RequireConfirmation(action)
                else -> performAction(action, args.asset)
            }
        }
    }

    /**
     * Travels as a Parcelable inside the arguments bundle, so every field has to be parcelable,
     * including the Asset.
     */
    @Parcelize
    data class ScreenArgs(
            val asset: Asset,
            val headline: String,
            val description: String,
            @IdRes val containerViewId: Int
    ) : Parcelable

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }
}
