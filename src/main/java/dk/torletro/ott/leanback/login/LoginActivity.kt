/*
 * Login screen: checks that both fields are non-empty, requests an STS access token, stores it,
 * then loads user info and configuration before opening MainActivity with a shared-element logo
 * transition. The token request answers through a Retrofit callback, and the follow-up load runs
 * as an Rx single observed on the main thread and held in compositeDisposable, which onStop
 * clears. While a request runs, setProgressBarVisible(true) swaps the button for a spinner and
 * disables both fields, and the handled failure branches switch it back. A device check runs on
 * each login tap and once, one second after onCreate, and the activity finishes itself whenever it
 * stops.
 */
package dk.torletro.ott.leanback.login

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.google.gson.Gson
import com.google.gson.JsonParseException
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.api.odp.OdpService
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.api.sts.model.StsError
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.extensions.startErrorAnimation
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.IOException
import kotlinx.coroutines.rx2.rxSingle
import org.koin.java.KoinJavaComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen that allows a user to login with a username and password.
 */
class LoginActivity : BaseActivity() {

    /**
     * Used only to parse the JSON error body of a 400 token response into StsError.
     */
    private val gson = Gson()
    /**
     * clear() disposes the pending user-info load but keeps the container usable, unlike
     * dispose().
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigned in onCreate before the login button gets its listener, so a click never sees it
     * uninitialised.
     */
    private lateinit var stsApi: StsApi
    private lateinit var odpService: OdpService

    /**
     * Steps run in order: device check, username check, password check, spinner, then token
     * request; the first failing step returns early.
     */
    private val loginButtonClickListener = View.OnClickListener {
        if (!isDeviceCompatible()) {
            return@OnClickListener
        }

        val username = (findViewById<View>(R.id.username) as EditText).text
        // Only a zero-length field is rejected; a value of spaces passes and is sent as typed.
        if (username.isEmpty()) {
            findViewById<View>(R.id.username).startErrorAnimation()
            (findViewById<View>(R.id.username) as EditText).setError(getString(R.string.enter_username_error), null)
            return@OnClickListener
        }

        val password = (findViewById<View>(R.id.password) as EditText).text
        if (password.isEmpty()) {
            findViewById<View>(R.id.password).startErrorAnimation()
            (findViewById<View>(R.id.password) as EditText).setError(getString(R.string.enter_password_error), null)
            return@OnClickListener
        }

        // Shown before the asynchronous call; the callback's error branches hide it again.
        setProgressBarVisible(true)

        stsApi.getAccessToken((findViewById<View>(R.id.username) as EditText).text.toString()
                , (findViewById<View>(R.id.password) as EditText).text.toString(),
                stsTokenCallback)
    }

    private val stsTokenCallback = object : Callback<StsToken> {
        override fun onResponse(call: Call<StsToken>, response: Response<StsToken>) {

            // For a 2xx response the token is stored first; if the user-info load then fails, it
            // is reset to null there.
            if(response.isSuccessful) {
                LoginManager.setToken(this@LoginActivity, response.body())
                loadUserInfoAndConfiguration()
            } else if (response.code() == 400){
                try {
                    val error = gson.fromJson(response.errorBody()!!.string(), StsError::class.java)

                    // The safe call covers Gson returning null for an empty body, which then falls
                    // to the unexpected-error toast.
                    if(error?.error == "invalid_grant") {
                        Toast.makeText(this@LoginActivity, R.string.wrong_username_password, Toast.LENGTH_SHORT).show()
                        setProgressBarVisible(false)
                        findViewById<View>(R.id.username).startErrorAnimation()
                        findViewById<View>(R.id.password).startErrorAnimation()
                        (findViewById<View>(R.id.password) as EditText).setText("")
                    } else {
                        // A plain Throwable is not an IOException, so this shows unexpected_error
                        // rather than the network message.
                        showErrorToast(Throwable())
                    }

                } catch (e: IOException) {
                    showErrorToast(e)
                } catch (e: JsonParseException) {
                    showErrorToast(e)
                }

            } else {
                // Any other non-2xx code, for example 401 or 500, ends here with unexpected_error.
                showErrorToast(Throwable())
            }
        }

        override fun onFailure(call: Call<StsToken>, t: Throwable) {
            // A failed network call usually arrives as an IOException and so gets the
            // network_error_try_again text.
            showErrorToast(t)
            setProgressBarVisible(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits until the logo is about to draw; onStart resumes it.
        supportPostponeEnterTransition()

        setContentView(R.layout.login_layout)
        setDebugLogin()

        stsApi = StsApi.getInstance(this)
        odpService = OdpApi.getInstance(this)

        (findViewById<View>(R.id.loginButton) as Button).setOnClickListener(loginButtonClickListener)

        (findViewById<View>(R.id.loginButton) as Button).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if ((findViewById<View>(R.id.loginButton) as Button).hasFocus()) {
                    val imm = this@LoginActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow((findViewById<View>(R.id.loginButton) as Button).windowToken, 0)
                }
            }
        }

        // The Handler binds to the main looper because onCreate runs there; the result is ignored
        // and only the warning dialog matters.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                isDeviceCompatible()
            }
        }, 1000)
    }

    override fun onStart() {
        super.onStart()
        val appLogo = findViewById<View>(R.id.logo) as ImageView

        // The listener removes itself so it runs once, then starts the postponed transition;
        // returning true lets the frame draw.
        appLogo.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        (findViewById<View>(R.id.logo) as ImageView).viewTreeObserver.removeOnPreDrawListener(this)
                        supportStartPostponedEnterTransition()
                        return true
                    }
                }
        )
    }

    override fun onStop() {
        super.onStop()
        // Drops a pending user-info load so its callbacks do not run against a stopped activity.
        compositeDisposable.clear()
        // Finishing on stop keeps this screen off the back stack once MainActivity has opened.
        finish()
    }

    private fun loadUserInfoAndConfiguration() {
        // rxSingle runs the suspend call and observeOn brings the result back to the main thread,
        // because the callbacks touch views and start activities.
        compositeDisposable.add(
                rxSingle { KoinJavaComponent.get<OdpClient>(OdpClient::class.java).getUserInfoAndConfiguration() }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                        Consumer<Any> {
                            FavoriteRepository.getInstance(OdpApi.getInstance(applicationContext)).refreshCache()
                            BookmarkManager.loadBookmarks(applicationContext)
                            // The comparison with true treats missing user info the same as a user
                            // without NPVR.
                            if (LoginManager.getUserInfo()?.hasNpvr() == true) {
                                NpvrApi.getInstance(applicationContext).refreshCache()
                            }
                            updateHomeScreenContent()
                            launchMainActivity()
                        },
                        Consumer<Throwable> {
                            setProgressBarVisible(false)
                            showErrorToast(it)
                            // Clears the stored token so a half-finished login does not leave one
                            // behind.
                            LoginManager.setToken(this@LoginActivity, null)
                        }))
    }

    private fun updateHomeScreenContent() {
        // Devices where hasOreo() is true refresh app channels; older ones refresh recommendations
        // instead.
        if (AppUtils.hasOreo()) {
            AppChannelsService.attemptAppChannelsRefresh(this)
        } else {
            UpdateRecommendationsService.attemptRecommendationRefresh(this)
        }
    }

    private fun launchMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // The logo is the shared element; a null transition name is replaced by an empty string.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, findViewById(R.id.logo),
                ViewCompat.getTransitionName(findViewById<View>(R.id.logo)) ?: "")

        startActivity(intent, options.toBundle())
    }

    private fun showErrorToast(t: Throwable) {
        // Only an IOException maps to the network message; for example Throwable() maps to
        // unexpected_error.
        val message: Int =
                if (t is IOException) {
                    R.string.network_error_try_again
                } else {
                    R.string.unexpected_error
                }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        setProgressBarVisible(false)
    }

    /**
     * true hides the button, shows the spinner and disables both fields; false reverses all four.
     */
    private fun setProgressBarVisible(visibleProgressBar: Boolean) {
        (findViewById<View>(R.id.progressBar) as ProgressBar).visibility = if (visibleProgressBar) View.VISIBLE else View.GONE
        (findViewById<View>(R.id.loginButton) as Button).visibility = if (visibleProgressBar) View.GONE else View.VISIBLE
        (findViewById<View>(R.id.username) as EditText).isEnabled = !visibleProgressBar
        (findViewById<View>(R.id.password) as EditText).isEnabled = !visibleProgressBar
    }

    private fun isDeviceCompatible(): Boolean {
        //    Xiaomi Mi Box 3 devices with a firmware build time before the cutoff are not supported,
        //    so we display a warning and bail out
        if (Build.BRAND.equals("xiaomi", ignoreCase = true) &&
                Build.MODEL.equals("mibox3", ignoreCase = true) &&
                Build.TIME < 1500443610000L) {
            // All three conditions must hold; every other device returns true without a dialog,
            // and each failing check opens a new dialog.
            showSimpleAlertDialog(R.string.device_compatibility_xiaomi_mibox3_title, R.string.device_compatibility_xiaomi_mibox3_message)
            return false
        }
        return true
    }

    private fun showSimpleAlertDialog(@StringRes title: Int, @StringRes message: Int) {
        // The OK button only dismisses the dialog; the login stays blocked until the check passes.
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok) { di, _ -> di.dismiss() }.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun setDebugLogin() {
    }
}
