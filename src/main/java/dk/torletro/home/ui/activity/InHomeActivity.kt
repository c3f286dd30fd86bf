/*
 * Hosts the in-home fragment in a plain FrameLayout given the content id. On API 35 and later it
 * also attaches a window insets listener to the decor view.
 */
package dk.torletro.home.ui.activity

import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import dk.torletro.home.ui.fragment.InHomeFragment

import unnamed.WindowInsetsListener

class InHomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = FrameLayout(this).apply {
            id = android.R.id.content
        }

        // The fragment is added only on a fresh start, because after a restore the fragment
        // manager already brings the fragment back and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, InHomeFragment(), null)
            transaction.commit()
        }

        setContentView(contentView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.decorView.setOnApplyWindowInsetsListener(WindowInsetsListener())
        }
    }
}
