package dk.torletro.ott.leanback.recording

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.Observer
import dk.soltanex.asset.model.data.Asset
import dk.torletro.ott.leanback.ui.ActionDialogFragment
import dk.torletro.ott.leanback.ui.ActionDialogFragment.Action
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import unnamed.NpvrCancelRecordingAction
import unnamed.NpvrCancelSeriesAction
import unnamed.NpvrDeleteProgramAction
import unnamed.NpvrDeleteSeriesAction

class RecordingManagementDialogFragment : ActionDialogFragment(), KoinComponent {

    private val viewModel: RecordingManagementDialogViewModel by viewModel()

    private lateinit var args: ScreenArgs

    var actionListener: (RecordingDialogState) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must hold ScreenArgs under its class name as key. Otherwise creation fails
        // right away rather than later in the view.
        val notNullArgs = arguments ?: throw IllegalStateException("Missing expected arguments")
        args = notNullArgs.getParcelable(ScreenArgs::class.java.name) ?: throw IllegalStateException("Arguments bundle does not contain screen arguments, key: ${ScreenArgs::class.java.name}")
    }

    override fun onStart() {
        super.onStart()
        viewModel.stateData.value = RecordingDialogState.Idle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            // Actions are reloaded each time the view is created.
            loadActions(args.asset)

            actions.observe(viewLifecycleOwner, Observer {
                it?.run { this@RecordingManagementDialogFragment.setActions(it) }
            })

            state.observe(viewLifecycleOwner, Observer {
                it?.run {
                    when (it) {
                        // Any Idle state dismisses the dialog.
                        RecordingDialogState.Idle -> {
                            dismiss()
                        }
                    }
                }
            })
        }
    }

    override fun getDescription() = args.description

    override fun getHeader() = args.headline

    override fun onActionClicked(action: Action) {
        viewModel.apply {

            // Only the first branch is a type check. The other three match by equality. Delete and
            // cancel actions are never performed here: they move to a confirmation state instead.
            when (action) {
                is NpvrDeleteProgramAction,
                NpvrDeleteSeriesAction,
                NpvrCancelRecordingAction,
                NpvrCancelSeriesAction -> stateData.value = RecordingDialogState.RequireConfirmation(action)
                else -> performAction(action, args.asset)
            }
        }
    }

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
