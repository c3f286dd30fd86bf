/*
 * Shows a sign-in code as a QR image with a one-time pass and status text, and changes the screen
 * as the view model's login state changes. The state flow is collected only while the view is at
 * least STARTED, and each state updates the binding or navigates. Expired, network-issue and error
 * states each offer a retry that calls viewModel.startLogin(). The binding exists only between
 * onCreateView and onDestroyView, so the state collection runs on the view lifecycle.
 */
package dk.torletro.auth.ui.fragments.limitedinput

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.ui.fragments.LoginDialogFragment
import dk.torletro.auth.login.interactor.LimitedInputLoginInteractor
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LimitedInputLoginBinding
import unnamed.Logger
import unnamed.findContainerActivity
import unnamed.findNavControllerOrNull
import unnamed.getAttrColor
import unnamed.toast

public class LimitedInputLoginFragment : Fragment() {

    private val viewModel: LimitedInputLoginViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below rely on being called
     * only while the view exists.
     */
    private var binding: LimitedInputLoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.limited_input_login,
            container,
            false,
        ).also {
            binding = LimitedInputLoginBinding.bind(it)
        }
        return view
    }

    override fun onDestroyView() {
        // Removes the keep-screen-on flag added in onViewCreated so it does not stay on after this
        // screen is gone.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added to the fragment's lifecycle, not the view's; if the view is recreated,
        // LifecycleRegistry ignores a second add of the same observer.
        lifecycle.addObserver(viewModel.callback)
        // Keep the screen on while the login code is shown.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val state = viewModel.state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses when the view drops below STARTED and starts again on return, so a
            // background screen makes no UI changes.
            state.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED,
            ).collect { state ->
                when (state) {
                    is LimitedInputLoginInteractor.State.QrCode -> {
                        val binding = this@LimitedInputLoginFragment.binding!!
                        // Only the colour and title depend on an attached context; the QR image
                        // and texts below are set either way.
                        context?.let { ctx ->
                            val color = getAttrColor(R.attr.accentPrimary, ctx)
                            binding.apply {
                                statusText.setTextColor(color)
                                title.text =
                                    getString(R.string.LoginOneTimePassQrCodeTitle)
                                oneTimePass.isVisible = true
                                qrCode.alpha = 1F
                                renewCodeButton.isVisible = false
                            }
                        }
                        // Catches any exception from encoding or bitmap creation; on failure it
                        // logs the error and leaves whatever image the view already showed.
                        runCatching {
                            val hints = hashMapOf<EncodeHintType, Any>().apply {
                                // A margin of 1 module keeps a narrow quiet zone around the code.
                                put(EncodeHintType.MARGIN, 1)
                            }
                            // ZXing scales the code's modules to fill the requested 1024 by 1024
                            // matrix.
                            val bitmap = MultiFormatWriter().encode(
                                state.qrContent,
                                BarcodeFormat.QR_CODE,
                                1024,
                                1024,
                                hints,
                            ).let { bitMatrix ->
                                val w = 1024
                                val h = 1024
                                // RGB_565 has no alpha channel, and all 1024 × 1024 = 1,048,576
                                // pixels are set one at a time.
                                Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565).also { bitmap ->
                                    for (x in 0 until w) {
                                        for (y in 0 until h) {
                                            // -0x1000000 is 0xFF000000, opaque black, for set
                                            // modules, and -0x1 is 0xFFFFFFFF, opaque white, for
                                            // the background.
                                            bitmap.setPixel(
                                                x,
                                                y,
                                                if (bitMatrix.get(x, y)) -0x1000000 else -0x1,
                                            )
                                        }
                                    }
                                }
                            }
                            bitmap
                        }.onSuccess { bitmap ->
                            binding.qrCode.setImageBitmap(bitmap)
                        }.onFailure { exception ->
                            Logger.d(Exception("Unable to load QR code: $exception"))
                        }
                        binding.oneTimePass.text = state.oneTimePass
                        binding.statusText.text = state.status
                        // Fades the loading overlay out after 200 ms over 500 ms; the Idle state
                        // sets its alpha back to 1.
                        binding.loading.root.animate()
                            .alpha(0F)
                            .setStartDelay(200)
                            .setDuration(500)
                            .start()
                    }
                    is LimitedInputLoginInteractor.State.Expired -> {
                        val binding = this@LimitedInputLoginFragment.binding!!
                        context?.let { ctx ->
                            val color = getAttrColor(R.attr.onForegroundPrimary, ctx)
                            binding.apply {
                                statusText.setTextColor(color)
                                title.text =
                                    getString(R.string.LoginOneTimePassQrCodeExpiredTitle)
                                oneTimePass.isVisible = false
                                // The expired code stays visible at 16% alpha, not hidden, and
                                // behind it the renew button takes focus.
                                qrCode.alpha = 0.16F
                                renewCodeButton.isVisible = true
                                // Focus puts the renew button in reach of key navigation without
                                // touch.
                                renewCodeButton.requestFocus()
                                // Re-sets the same action that onViewCreated gave the button at
                                // the end.
                                renewCodeButton.setOnClickListener { viewModel.startLogin() }
                            }
                        }
                    }
                    is LimitedInputLoginInteractor.State.Success -> {
                        context?.let { ctx ->
                            ctx.toast(
                                getString(R.string.LoginToastSuccessTitle),
                                Toast.LENGTH_SHORT,
                            )
                        }
                        // Tells the login host, as the web sign-in does (it starts over at the
                        // splash, which loads the user data); without a host it only leaves the
                        // login screen, and a missing nav controller is tolerated.
                        findContainerActivity()?.onLoginCompleted()
                            ?: findNavControllerOrNull()?.navigateUp()
                    }
                    is LimitedInputLoginInteractor.State.NetworkIssue -> {
                        // Registered before navigating so that a result from the network dialog
                        // under this key restarts the login; registering again replaces the
                        // earlier listener for the key.
                        setFragmentResultListener("NETWORK_ISSUE_DIALOG") { _, _ ->
                            viewModel.startLogin()
                        }
                        // Unlike the success path, this throws if no nav controller is found.
                        findNavController().navigate(
                            R.id.networkDialogFragmentDestination,
                            null,
                            null,
                        )
                    }
                    is LimitedInputLoginInteractor.State.Error -> {
                        // The first action retries the login and the second leaves this screen.
                        LoginDialogFragment.LoginDialogNavigator.showLoginDialog(
                            this@LimitedInputLoginFragment,
                            {
                                viewModel.startLogin()
                            },
                            {
                                findNavController().navigateUp()
                            },
                        )
                    }
                    is LimitedInputLoginInteractor.State.Idle -> binding!!.loading.root.alpha =
                        1F
                    is LimitedInputLoginInteractor.State.Unknown -> Unit
                }
            }
        }

        // Gives the renew button its action before any Expired state arrives.
        binding!!.renewCodeButton.setOnClickListener {
            viewModel.startLogin()
        }
    }
}
