/*
 * Base activity that owns a background helper for drawing a full-screen image or color behind its
 * screens, and routes remote and key events to an injected handler and to fragments that implement
 * PositionListener. The background helper is created in onCreate, and every background method is a
 * silent no-op before that. When the flag check passes at creation, first key presses from a key
 * flow trigger navigation to the home screen or the program guide while the activity is resumed.
 * onStop resets the background source and cancels pending image loads.
 */
package dk.torletro.ott.leanback.core.app

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.rcu.KeyEventHandler
import dk.torletro.androidtv.rcu.KeyFlowSource
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.remote.RemoteControlUnitBroadcastReceiver
import dk.torletro.ott.leanback.tvguide.ProgramGuideActivity
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ActivityHook2
import unnamed.BackgroundHost
import unnamed.BitmapTransformer
import unnamed.BitmapTransformer2
import unnamed.BottomGradientTransformation
import unnamed.FeatureFlags
import unnamed.ImageLoaderHolder
import unnamed.PositionListener
import unnamed.findNavController
import unnamed.resolveIntAttribute

abstract class BaseActivity(@LayoutRes contentLayoutId: Int? = R.layout.activity_main) : FragmentActivity(contentLayoutId ?: 0),
    BackgroundHost {
    /**
     * Koin resolves these lazily on first access, so no lookup happens until a hook or key path
     * uses them.
     */
    protected val onResumeHandler: ActivityHook2 by inject()
    private val keyHandler: KeyEventHandler by inject()
    private val rcuProvider: KeyFlowSource by inject()
    private val rcuEnabledChecker: FeatureFlags by inject()

    /**
     * Null until onCreate, which is why each background method goes through a safe call.
     */
    private var backgroundHelper: BackgroundHelper? = null

    /**
     * Loads the image at full screen size with a bottom gradient; the source passed in is recorded
     * so clearBackground can later reset it to NONE.
     */
    final override fun loadBackground(url: String, source: BackgroundHelper.BackgroundSource) {
        backgroundHelper?.let { helper ->
            helper.loadImage(
                url = url,
                transformers = listOf(BottomGradientTransformation()),
                size = helper.screenSize.x,
                size2 = helper.screenSize.y,
                source = source,
                noCrop = false
            )
        }
    }

    /**
     * Null before onCreate or when the drawer has no current drawable.
     */
    final override fun getBackgroundDrawable(): Drawable? = backgroundHelper?.backgroundDrawer?.currentDrawable
    final override fun showBackgroundColor(color: BackgroundHelper.BackgroundColor) {
        backgroundHelper?.showColor(color)
    }

    /**
     * Decodes at a quarter of the screen size, for example 480 by 270 on a 1920 by 1080 screen,
     * and applies the helper's own two transformer instances instead of a gradient.
     */
    final override fun loadResourceBackground(url: String) {
        backgroundHelper?.let { helper ->
            helper.loadImage(
                url = url,
                transformers = listOf(
                    helper.findTransformer<BitmapTransformer>(),
                    helper.findTransformer<BitmapTransformer2>()
                ),
                size = helper.screenSize.x / 4,
                size2 = helper.screenSize.y / 4,
                source = BackgroundHelper.BackgroundSource.RESOURCE,
                noCrop = false
            )
        }
    }

    /**
     * Uses a bundled asset and is the only load here with noCrop set to true.
     */
    final override fun showLoginBackground() {
        backgroundHelper?.let { helper ->
            helper.loadImage(
                url = "file:///android_asset/img_login_background.png",
                transformers = listOf(BottomGradientTransformation()),
                noCrop = true,
                source = BackgroundHelper.BackgroundSource.LOGIN,
                size2 = helper.screenSize.y,
                size = helper.screenSize.x,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts with the RESOURCE source and sets the drawer to a transparent layer plus the
        // helper's default drawable.
        backgroundHelper = BackgroundHelper(this).apply {
            updateSource(BackgroundHelper.BackgroundSource.RESOURCE)
            val transparent = ColorDrawable(resolveIntAttribute(R.attr.transparent, activity))
            backgroundDrawer.apply {
                setBackground(
                    transparent,
                    defaultDrawable
                )
            }
        }

        // The flag is read once per creation, so changing it later has no effect on an activity
        // that already exists.
        if (rcuEnabledChecker.isEnabled) {
            lifecycleScope.launch {
                // flowWithLifecycle restarts collection each time the activity is started, and the
                // filter also drops keys that arrive while it is started but not resumed.
                rcuProvider.firstKeyDowns()
                    .filter { lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
                    .flowWithLifecycle(this@BaseActivity.lifecycle)
                    .collect { keyEvent ->
                        // The remote's home key brings the user back to the home screen
                        if (keyEvent.keyCode == KeyEvent.KEYCODE_HOME) {
                            // SINGLE_TOP reuses MainActivity if it is already at the top of the
                            // task, and the extra asks it to show Home.
                            if (this@BaseActivity !is MainActivity) {
                                startActivity(Intent(this@BaseActivity, MainActivity::class.java).apply {
                                    putExtra("KEY_NAV_DESTINATION", "Home")
                                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                })
                            } else {
                                // Pops down to the home destination and keeps it on the stack,
                                // because inclusive is false.
                                this@BaseActivity.findNavController().popBackStack(R.id.navigation_home, false)
                            }
                        } else if (keyEvent.keyCode == RemoteControlUnitBroadcastReceiver.TV_GUIDE && this@BaseActivity !is ProgramGuideActivity) {
                            // The remote's guide key opens the program guide.
                            startActivity(Intent(this@BaseActivity, ProgramGuideActivity::class.java))
                        }
                    }
            }
        }
    }

    /**
     * The injected handler sees every press, including auto-repeats; PositionListener fragments
     * see only the first press, and a null event counts as a first press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyHandler.onKeyDown(keyCode, event)
        if (event == null || event.repeatCount == 0) {
            // Gathers each top-level fragment after its direct children, so a fragment A with
            // children B and C yields B, C, A; deeper descendants are not reached.
            supportFragmentManager.fragments
                .fold(ArrayList<Fragment>()) { acc, f -> acc.apply { addAll(f.childFragmentManager.fragments + listOf(f)) } }
                .filterIsInstance<PositionListener>().forEach { it.onPositionChanged(keyCode) }
        }
        // Digit and channel keys are consumed here
        return when (keyCode) {
            // Returning true stops default handling for these keys, but they have already gone to
            // the key handler and the listeners.
            KeyEvent.KEYCODE_0,
            in KeyEvent.KEYCODE_1..KeyEvent.KEYCODE_9,
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_CHANNEL_DOWN -> true

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Final, so subclasses cannot skip the forwarding to the key handler.
     */
    final override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        keyHandler.onKeyLongPress(keyCode, event)
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * Final like onKeyLongPress, so every key release reaches the key handler before the
     * framework's default handling.
     */
    final override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        keyHandler.onKeyUp(keyCode, event)
        supportFragmentManager.fragments
            .fold(ArrayList<Fragment>()) { acc, f -> acc.apply { addAll(f.childFragmentManager.fragments + listOf(f)) } }
            .filterIsInstance<PositionListener>().forEach {
            }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs after the framework resume on every resume, not only the first one.
        onResumeHandler.onActivityAttached(this)
    }

    override fun onStop() {
        super.onStop()
        // After a stop, the source is NONE until a load method is called again.
        clearBackground()
    }

    final override fun setBackgroundVisible(visible: Boolean) {
        // No-op before onCreate or when the drawer is absent.
        backgroundHelper?.backgroundDrawer?.fade(200, visible)
    }

    final override fun clearBackground() {
        // Marks the source NONE, then cancels this helper's loader through the shared holder.
        backgroundHelper?.run {
            updateSource(BackgroundHelper.BackgroundSource.NONE)
            ImageLoaderHolder.instance.cancel(imageLoader)
        }
    }
}
