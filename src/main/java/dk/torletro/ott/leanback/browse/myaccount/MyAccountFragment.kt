/*
 * Shows account details and offers logout, a developer-mode click counter and a close button. The
 * view model's uiState drives the views through update, and loadData runs on every resume. The
 * binding exists only between onCreateView and onDestroyView, and the logout button builds a
 * LogoutFragmentDialog with string args and a logout lambda.
 */
package dk.torletro.ott.leanback.browse.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.browse.myaccount.LogoutFragmentDialog.LogoutScreenArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CoroutineFragment
import unnamed.MyAccountBinding

class MyAccountFragment : CoroutineFragment() {

    private val viewModel by viewModel<MyAccountViewModel>()
    /**
     * Cleared in onDestroyView so the fragment keeps no views after they are destroyed, which is
     * why the state observer uses a safe call.
     */
    private var binding: MyAccountBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MyAccountBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the data is refreshed each time the screen returns to the
        // foreground.
        viewModel.loadData()

        // The recording rows are shown only when user info exists and hasNpvr() returns true; null
        // user info hides them.
        val hasRecordings = viewModel.session.getUserInfo()?.hasNpvr() == true
        binding!!.recordingTime.visibility = if (hasRecordings) View.VISIBLE else View.GONE
        binding!!.recordingTimeTitle.visibility = if (hasRecordings) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding?.update(it)
        }

        binding!!.logoutButton.setOnClickListener {
            requireFragmentManager().commit {
                val args = LogoutScreenArgs(getString(R.string.myaccount_confirm_logout_title), getString(R.string.myaccount_confirm_logout_description), getString(R.string.myaccount_confirm_logout_positive), getString(R.string.myaccount_confirm_logout_negative))
                // The args go under the class name of LogoutScreenArgs, the same key the dialog's
                // onCreate reads, and the dialog is added without a tag.
                add(LogoutFragmentDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable(LogoutScreenArgs::class.java.name, args)
                    }
                    // Confirming logs out through the view model.
                    argsFactory = { viewModel.logout() }
                }, null)
            }
        }
        // Clicking the app version quickly several times opens developer mode.
        binding!!.appVersion.setOnClickListener {
            viewModel.registerClick()
        }
        binding!!.closeButton.setOnClickListener {
            // Finishing the host activity also plays its hide animation in onDestroy.
            requireActivity().finish()
        }
    }

    private fun MyAccountBinding.update(state: MyAccountState) {
        // RecordingData sets only the hours-used text, while DataLoaded sets the profile fields
        // and leaves that text unchanged, so each state updates its own views.
        when (state) {
            is MyAccountState.RecordingData -> {
                recordingHoursUsed.text = resources.getString(R.string.MyAccountRecordingHoursUsedTitle,
                    state.currentlyRecordedHours.toString(), state.recordingHoursQuota.toString())
            }
            is MyAccountState.DataLoaded -> {
                fullName.text = state.fullName
                // A null or empty full name hides the field.
                fullName.visibility = if (!state.fullName.isNullOrEmpty()) View.VISIBLE else View.GONE
                username.text = state.username
                shortDeviceId.text = state.shortDeviceId
                // Only an empty IP address is replaced by the fallback title.
                ipAddress.text = state.ipAddress.ifEmpty { resources.getString(R.string.MyAccountNoIpTitle) }
                appVersion.text = state.appVersion
                deviceName.text = state.deviceName
            }
        }
    }

}
