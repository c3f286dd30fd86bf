package dk.torletro.ott.leanback.browse.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import dk.torletro.ott.leanback.browse.myaccount.LogoutFragmentDialog.LogoutScreenArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CoroutineFragment
import unnamed.MyAccountBinding

class MyAccountFragment : CoroutineFragment() {

    private val viewModel by viewModel<MyAccountViewModel>()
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

        // Reloads on every resume, so returning from the logout dialog or elsewhere refreshes the
        // state.
        viewModel.loadData()

        // A null userInfo counts as no recordings and hides both recording views.
        val hasRecordings = viewModel.session.userInfo?.hasNpvr() == true
        binding!!.recordingTime.visibility = if (hasRecordings) View.VISIBLE else View.GONE
        binding!!.recordingTimeTitle.visibility = if (hasRecordings) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            // binding is null after onDestroyView, so the safe call drops late emissions.
            binding?.update(it)
        }

        binding!!.logoutButton.setOnClickListener {
            requireFragmentManager().commit {
                // Args go under the class-name key that LogoutFragmentDialog.onCreate requires;
                // any other key makes it throw.
                add(LogoutFragmentDialog::class.java, Bundle().apply {
                    putParcelable(LogoutScreenArgs::class.java.name, LogoutScreenArgs(getString(R.string.myaccount_confirm_logout_title), getString(R.string.myaccount_confirm_logout_description), getString(R.string.myaccount_confirm_logout_positive), getString(R.string.myaccount_confirm_logout_negative)))
                }, null)
            }
        }
        binding!!.closeButton.setOnClickListener {
            requireActivity().finish()
        }
    }

    private fun MyAccountBinding.update(model: MyAccountUiState) {
        // An empty name hides the whole container; the other holiday fields keep their previous
        // text.
        if (model.holidayProgramName.isEmpty()) {
            holidayProgramContainer.visibility = View.GONE
        } else {
            holidayProgramName.text = model.holidayProgramName
            holidayProgramDescription.text = model.holidayProgramDescription
            holidayProgramParentalControlCode.text = model.holidayProgramParentalControlCode
            holidayProgramRestriction.text = model.holidayProgramRestriction
            holidayProgramContainer.visibility = View.VISIBLE
        }

        when (model.usedHomeNpvrTime) {
            is UsedHomeNpvrTime.Loading -> {
                recordingTimeProgress.visibility = View.VISIBLE
                // Both texts are cleared so values from an earlier Error or Success do not linger
                // while loading.
                recordingTimeProgress.text = ""
                recordingTimeProgressPercent.text = ""
            }
            is UsedHomeNpvrTime.Error -> {
                recordingTimeProgress.visibility = View.VISIBLE
                recordingTimeProgress.text = "ERROR: ${model.usedHomeNpvrTime.message}"
                recordingTimeProgressPercent.text = ""
            }
            is UsedHomeNpvrTime.Success -> {
                // INVISIBLE keeps the progress view's space in the layout, while only the percent
                // text shows.
                recordingTimeProgress.visibility = View.INVISIBLE
                recordingTimeProgressPercent.text = model.usedHomeNpvrTime.progressText
            }
        }
    }

}
