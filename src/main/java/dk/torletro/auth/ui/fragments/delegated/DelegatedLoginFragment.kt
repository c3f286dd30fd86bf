/*
 * Hosts a delegated login screen in a WebView and turns each state emitted by the view model into
 * UI work. Once the view exists, the fragment registers a back handler, keeps the screen on,
 * enables JavaScript in the WebView and collects the state flow while the view is at least
 * started. A login URL opens in an external app when one resolves, and in the WebView otherwise.
 * Success ends in a toast, failure in a retry dialog and a network issue in a navigated dialog,
 * and both success and cancellation are reported to the container activity. The binding exists
 * only between onCreateView and onDestroyView.
 */
package dk.torletro.auth.ui.fragments.delegated

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.ui.fragments.LoginDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DelegatedLoginBinding
import unnamed.DelegatedLoginContract
import unnamed.DelegatedLoginWebViewClient
import unnamed.SimpleDialogAction
import unnamed.SimpleDialogFragment
import unnamed.findContainerActivity

public class DelegatedLoginFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below assumes the view
     * currently exists.
     */
    private var binding: DelegatedLoginBinding? = null
    private val viewModell: DelegatedLoginViewModel by viewModel()

    private val callback: BackPressedCallback = BackPressedCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_delegated_login, container, false)
        binding = DelegatedLoginBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        // The callback is removed before binding is nulled, so a back press can no longer reach
        // the binding!! in handleOnBackPressed once the view is gone. The screen-on flag set in
        // onViewCreated is cleared together with the view.
        callback.remove()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
        binding = null
    }
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        @SuppressLint("MissingSuperCall")
        override fun handleOnBackPressed() {
            // Back first walks through the WebView's own history, and only when there is none left
            // does it cancel the whole login through the container activity.
            val webView = binding!!.webView.takeIf { it.canGoBack() }
            webView?.goBack() ?: findContainerActivity()?.onLoginCancelled()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Attached to the fragment's lifecycle rather than the view's, so the view model's
        // listener follows the fragment across view recreation.
        lifecycle.addObserver(viewModell.listener)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.webViewClient = DelegatedLoginWebViewClient(this@DelegatedLoginFragment)

        // Collection is cancelled when the view drops below STARTED and restarted when it comes
        // back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModell.stateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when(it) {
                        is DelegatedLoginContract.State.Loading -> { binding!!.container.root.alpha = 1f }
                        is DelegatedLoginContract.State.LoginSuccess -> showSuccess()
                        is DelegatedLoginContract.State.Nothing -> {}
                        is DelegatedLoginContract.State.LoginFailure -> showFailed()
                        is DelegatedLoginContract.State.OpenLoginUrl -> it.apply {
                            // A non-null intent means some installed app can show the URL, while
                            // null makes the login page load inside the WebView instead.
                            val intent = viewModell.resolveUrlIntent(requireContext().packageManager, loginUrl)
                            if (intent != null) {
                                // The external app is started only once per event
                                handleOnce { startActivity(intent) }
                            } else {
                                binding!!.webView.loadUrl(loginUrl)
                            }
                        }
                        is DelegatedLoginContract.State.NetworkIssue -> showNetworkIssue()
                    }
                }
        }


    }

    private fun showFailed() {
        LoginDialogFragment.LoginDialogNavigator.showLoginDialog(
            fragment = this,
            onPositiveButtonClicked = { viewModell.startLogin() },
            onNegativeButtonClicked = { findContainerActivity()?.onLoginCancelled() }
        )
    }

    private fun showNetworkIssue() {
        // The result listener is registered before navigating, so the dialog's answer under this
        // key is caught: Retry restarts login and Dismiss cancels it.
        SimpleDialogFragment.setFragmentResultListener(
            owner = this,
            requestKey = "NETWORK_ISSUE_DIALOG"
        ) { _: String, resultBundle: Bundle ->
            when (SimpleDialogAction.fromResultBundle(resultBundle)) {
                is SimpleDialogAction.Retry -> viewModell.startLogin()
                is SimpleDialogAction.Dismiss -> findContainerActivity()?.onLoginCancelled()
            }
        }

        findNavController()
            .navigate(R.id.action_loginDelegated_to_networkIssue, null, null)
    }

    private fun showSuccess() {
        // The toast needs a context and is skipped when the fragment is detached, but completion
        // is reported to the container activity either way.
        context?.also { context ->
            Toast.makeText(
                context,
                getString(R.string.LoginToastSuccessTitle),
                Toast.LENGTH_SHORT
            ).show()
        }
        findContainerActivity()?.onLoginCompleted()
    }
}
