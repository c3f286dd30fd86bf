/*
 * Shows the startup screen while the view model loads, then either replaces itself with the home
 * screen or shows an error with a retry button. onCreateView() inflates the layout and wraps its
 * required children in a binding that lives until onDestroyView(). onViewCreated() collects the
 * view model's state and event flows while the view is at least STARTED, sends events to
 * navigateTo(), and starts loading; the retry button calls startLoading() again. An error state
 * counts as completion when connectivityChecker reports isConnected, so the error panel appears
 * only when it reports false.
 */
package dk.torletro.ott.leanback.startup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dk.soltanex.epg.api.torletro.R
import java.io.IOException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import unnamed.DefaultNavOptions
import unnamed.FeatureFlags
import unnamed.LoginDialogBinding
import unnamed.toScopedFlow

class StartupFragment : Fragment() {

    private val viewModel: StartupViewModel by inject()
    private val connectivityChecker: FeatureFlags by inject()

    private var binding: LoginDialogBinding? = null // view binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(dk.soltanex.epg.api.torletro.R.layout.startup_fragment, container, false).apply {
        // Every child is looked up through requireChildView, so a layout that lacks any of these
        // ids fails at inflation with the missing resource name instead of failing later on first
        // use.
        binding = LoginDialogBinding(
            this as ConstraintLayout,
            requireChildView<LinearLayout>(dk.soltanex.epg.api.torletro.R.id.errorLayout),
            requireChildView<AppCompatTextView>(dk.soltanex.epg.api.torletro.R.id.messageText),
            requireChildView<AppCompatImageView>(dk.soltanex.epg.api.torletro.R.id.logo),
            requireChildView<ProgressBar>(dk.soltanex.epg.api.torletro.R.id.progressBar),
            requireChildView<Button>(dk.soltanex.epg.api.torletro.R.id.retryButton),
            1 // layout variant
        )
    }

    // Finds a required child view or fails with its resource name
    private fun <T : View> View.requireChildView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    override fun onDestroyView() {
        // This is cleared here because the fragment outlives its view. The collectors in
        // onViewCreated() run in the view lifecycle scope, which keeps their binding!! uses within
        // the span where binding is set.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state
            .flowWithLifecycle(this.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is StartupState.Loading -> (binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                    is StartupState.Error -> if (connectivityChecker.isConnected)
                        navigateTo(StartupEvent.Completed)
                    else
                        it.updateErrors()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Events go straight to navigateTo(), and like the state flow they are collected only
        // while the view is STARTED.
        viewModel.events
            .toScopedFlow(viewLifecycleOwner.lifecycleScope)
            .flowWithLifecycle(this.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                navigateTo(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Loading starts only after both collectors are launched. A retry calls the same method,
        // so the state flow drives the UI on every attempt.
        viewModel.startLoading()
        (binding!!.retryButton as Button).setOnClickListener { viewModel.startLoading() }
    }

    private fun navigateTo(event: StartupEvent) {
        when (event) {
            is StartupEvent.Completed -> findNavController().apply {
                // Popping first takes the startup screen off the back stack, so Back from home
                // does not return to it.
                popBackStack()
                navigate(R.id.homeFragment, Bundle(), DefaultNavOptions.options)
            }
        }
    }

    private fun StartupState.Error.updateErrors() {
        // An IOException picks the network connection message, and any other error shows the login
        // authentication body text.
        val errorMessage =
            if (this.error is IOException) R.string.NetworkControlConnectionTitle else R.string.LoginAuthErrorBody
        binding!!.apply {
            (progressBar as ProgressBar).visibility = View.GONE
            (logo as AppCompatImageView).visibility = View.GONE
            (errorLayout as LinearLayout).visibility = View.VISIBLE
            (retryButton as Button).requestFocus()
            (messageText as AppCompatTextView).setText(errorMessage)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
