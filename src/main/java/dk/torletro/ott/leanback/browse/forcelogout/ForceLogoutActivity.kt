package dk.torletro.ott.leanback.browse.forcelogout

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

class ForceLogoutActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container gets the id that the transaction below targets.
        val fragmentContainer = FrameLayout(this).apply {
            id = android.R.id.content
        }

        // The commit is asynchronous, so the container is in place before it runs. It runs on
        // first creation only; on recreation the system restores the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(android.R.id.content, ForceLogoutFragment())
            }
        }

        setContentView(fragmentContainer)
    }
}
