/*
 * Hosts DeveloperModeFragment in a FrameLayout whose id is android.R.id.content. Whenever the
 * activity stops, it shows a long toast and restarts the app so that environment changes take
 * effect.
 */
package dk.torletro.developerMode.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import unnamed.AppRestarter
import unnamed.ToastHelper

class DeveloperModeActivity : FragmentActivity() {

    private companion object {

        private const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentContainerId = android.R.id.content

        val container = FrameLayout(this).apply {
            id = fragmentContainerId
        }

        // The commit is scheduled rather than run at once, so the container is already the content
        // view when the fragment attaches.
        supportFragmentManager.commit {
            add(
                fragmentContainerId,
                DeveloperModeFragment()
            )
        }

        setContentView(container)
    }

    override fun onStop() {
        ToastHelper.show(
            context = this,
            message = "Please note that to apply Environment changes, App will be restarted!",
            length = Toast.LENGTH_LONG
        )

        // The restart runs on every stop, before super.onStop, so any way of leaving the screen
        // restarts the app, including sending it to the background.
        AppRestarter(context = this).apply {
            restart(
                clearFlags = null
            )
        }
        super.onStop()
    }
}
