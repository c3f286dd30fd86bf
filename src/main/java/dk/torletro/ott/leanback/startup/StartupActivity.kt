/*
 * Shows a splash screen that animates the logos and takes audio focus, then sends the user to
 * login or to the main screen. Each resume checks for a stored token: without one it goes to
 * login, and with one it fetches user info and configuration, refreshes caches and home-screen
 * content, then opens the main screen. Navigation is held back until 1500 ms after onCreate so the
 * entry animation can play. A failed fetch shows an error layout whose retry button restores the
 * logos and fetches again, and onStop cancels pending work and finishes the activity.
 */
package dk.torletro.ott.leanback.startup

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.api.odp.OdpService
import dk.torletro.ott.leanback.api.recordings.NpvrApi
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.rx2.rxSingle
import org.koin.java.KoinJavaComponent

import java.io.IOException

import kotlin.math.max

class StartupActivity : BaseActivity() {

    private var odpService: OdpService? = null
    /**
     * Set in onCreate; startActivity measures elapsed time against it to enforce the minimum
     * splash duration.
     */
    private var startTimeMillis: Long = 0
    /**
     * Holds the fetch subscription so onStop can drop it before its callbacks touch views of a
     * stopped activity.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Carries the delayed navigation post; cleared in onStop so a pending launch does not fire
     * later.
     */
    private val delayHandler = Handler()
    /**
     * Carries the retry view restore; also cleared on fetch failure so the logos are not shown
     * again over the error layout.
     */
    private val viewVisibilityDelayHandler = Handler()

    // Callback that is not handled anywhere. Only to gain audio focus
    private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTimeMillis = System.currentTimeMillis()
        setContentView(R.layout.startup_activity)
        // The view restore waits 300 ms while loadInfo starts at once; a failure within that
        // window cancels the pending restore in the error callback.
        findViewById<Button>(R.id.error_button).setOnClickListener {
            viewVisibilityDelayHandler.postDelayed({
                findViewById<ImageView>(R.id.logo).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.tv_film_logo).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
                showProgressBar()
            }, VIEW_VISIBILITY_HANDLER_DELAY)
            loadInfo()
        }
        startEnterAnimation()
        requestAudioFocus()
        odpService = OdpApi.getInstance(this)
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
        delayHandler.removeCallbacksAndMessages(null)
        viewVisibilityDelayHandler.removeCallbacksAndMessages(null)
        // Finishing on stop ends the splash once another activity covers it, so it is not resumed
        // again.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning without a token routes to login again.
        if (LoginManager.hasStsToken(this)) {
            showProgressBar()
            loadInfo()
        } else {
            startActivity(ActivityType.LoginType)
        }
    }

    /**
     * The logo slides from -300 px down to its place while the second logo and the progress bar
     * fade in, all over 750 ms.
     */
    private fun startEnterAnimation() {
        findViewById<ImageView>(R.id.logo).translationY = ANIMATION_Y_TRANSLATION_OFFSET
        findViewById<ImageView>(R.id.logo).animate().translationY(ANIMATION_Y_TRANSLATION_DEFAULT)
            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(ANIMATION_DURATION)
            .start()
        findViewById<ImageView>(R.id.tv_film_logo).alpha = ALPHA_NOT_VISIBLE
        findViewById<ImageView>(R.id.tv_film_logo).animate().alpha(ALPHA_VISIBLE)
            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(ANIMATION_DURATION)
            .start()
        findViewById<ProgressBar>(R.id.progress_bar).alpha = ALPHA_NOT_VISIBLE
        findViewById<ProgressBar>(R.id.progress_bar).animate().alpha(ALPHA_VISIBLE)
            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(ANIMATION_DURATION)
            .start()
    }

    internal fun loadInfo() {
        // rxSingle turns the suspend call into a Single; the value it yields is ignored, only
        // success or failure matters, and callbacks run on the main thread because they change
        // views and start activities.
        val getUserInfoDisposable = rxSingle { KoinJavaComponent.get<OdpClient>(OdpClient::class.java).getUserInfoAndConfiguration() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    FavoriteRepository.getInstance(OdpApi.getInstance(applicationContext)).refreshCache()
                    BookmarkManager.loadBookmarks(applicationContext)
                    // NPVR caches are refreshed only when the loaded user info reports the
                    // feature; a null user info skips it.
                    if (LoginManager.getUserInfo()?.hasNpvr() == true) {
                        NpvrApi.getInstance(applicationContext)
                            .refreshCache()
                    }
                    updateHomeScreenContent()

                    startActivity(ActivityType.MainType)
                },
                {
                    showError(it)
                    // Removes any retry restore still waiting, so it cannot hide the error layout
                    // that showError just displayed.
                    viewVisibilityDelayHandler.removeCallbacksAndMessages(null)
                }
            )
        compositeDisposable.add(getUserInfoDisposable)
    }

    private fun updateHomeScreenContent() {
        // Oreo and later refresh app channels; older versions refresh recommendations instead.
        if (AppUtils.hasOreo()) {
            AppChannelsService.attemptAppChannelsRefresh(this)
        } else {
            UpdateRecommendationsService.attemptRecommendationRefresh(this)
        }
    }

    internal fun showProgressBar() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    private fun showError(error: Throwable) {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        findViewById<ImageView>(R.id.logo).visibility = View.GONE
        findViewById<ImageView>(R.id.tv_film_logo).visibility = View.GONE
        findViewById<LinearLayout>(R.id.error_layout).visibility = View.VISIBLE
        // Moves focus to the retry button so it can be pressed straight away with the remote.
        findViewById<Button>(R.id.error_button).requestFocus()
        // An IOException gets the network message; every other error gets the generic startup
        // message.
        findViewById<TextView>(R.id.error_text).setText(
            when (error) {
                is IOException -> R.string.network_error_try_again
                else -> R.string.error_loading_startup
            }
        )
    }

    private fun startActivity(activityType: ActivityType) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: if the fetch finishes 400 ms after onCreate, the wait is 1500 - 400 = 1100 ms;
        // at 2000 ms it is max(-500, 0) = 0, so the launch is posted with no delay.
        val remainingWaitTime = max(
            MINIMUM_WAIT_TIME - (currentTimeMillis - startTimeMillis),
            0L
        )
        delayHandler.postDelayed({
            val intent = when (activityType) {
                ActivityType.LoginType -> Intent(this, LoginActivity::class.java)
                ActivityType.MainType -> Intent(this, MainActivity::class.java)
            }
            // Shares the logo with the next screen through its transition name, falling back to an
            // empty name when none is set.
            val translateAnimation = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    this,
                    findViewById<ImageView>(R.id.logo),
                    ViewCompat.getTransitionName(findViewById<ImageView>(R.id.logo)).orEmpty()
                )
            startActivity(intent, translateAnimation.toBundle())
        }, remainingWaitTime)
    }

    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Asks for full, lasting focus on the music stream.
        audioManager.requestAudioFocus(
            onAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    companion object {
        private const val ANIMATION_Y_TRANSLATION_OFFSET = -300F
        private const val ANIMATION_Y_TRANSLATION_DEFAULT = 0F
        private const val ANIMATION_DURATION = 750L
        private const val ALPHA_NOT_VISIBLE = 0F
        private const val ALPHA_VISIBLE = 1F
        private const val MINIMUM_WAIT_TIME = 1500L
        private const val VIEW_VISIBILITY_HANDLER_DELAY = 300L
    }

    /**
     * Sealed, so the when in startActivity covers both targets without an else branch.
     */
    private sealed class ActivityType {
        object MainType : ActivityType()
        object LoginType : ActivityType()
    }
}
