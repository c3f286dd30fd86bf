/*
 * Hosts the account screen as a side panel. The content container is sized to half the screen
 * width, slid in while an overlay fades in, and filled with MyAccountFragment. The Home key and
 * any new intent close the activity.
 */
package dk.torletro.ott.leanback.browse.myaccount

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.commit
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.core.app.BaseActivity
import unnamed.DimensionUtils

class MyAccountActivity : BaseActivity(R.layout.activity_myaccount) {

    // The account panel takes up half of the display width
    private val contentWidth = (DimensionUtils.screenBounds().width() * 0.5).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<FrameLayout>(R.id.myaccount_content).layoutParams.width = contentWidth
        animateOverlay(true)

        val fragment = MyAccountFragment()
        supportFragmentManager.commit { add(R.id.myaccount_content, fragment) }
    }

    override fun onDestroy() {
        animateOverlay(false)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        when (keyCode) {
            KeyEvent.KEYCODE_HOME -> run { finish(); true }
            else -> super.onKeyDown(keyCode, event)
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A new intent delivered to this already-running activity closes it rather than reusing
        // it.
        finish()
    }

    private fun animateOverlay(show: Boolean) {
        findViewById<View>(R.id.myaccount_overlay)?.animate()?.apply {
            duration = 250
            alpha(if (show) 0.5f else 0f)
        }

        findViewById<View>(R.id.myaccount_content)?.animate()?.apply {
            duration = 500
            interpolator = DecelerateInterpolator(if (show) 5f else 2.5f)
            // On show the panel moves left by its full width from its layout position; on hide it
            // returns to zero offset while fading out.
            translationX(if (show) -contentWidth.toFloat() else 0f)
            alpha(if (show) 1f else 0f)
        }
    }

}
