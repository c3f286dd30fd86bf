/*
 * Hosts the subscriptions fragment in a bare frame layout that takes the content id, and passes
 * the launching intent's extras through as the fragment's arguments.
 */
package dk.torletro.subscriptions.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import dk.torletro.subscriptions.ui.fragment.SubscriptionsFragment

class SubscriptionsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = FrameLayout(this)
        frameLayout.id = android.R.id.content
        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = SubscriptionsFragment()
            fragment.arguments = intent.extras
            ft.add(android.R.id.content, fragment, null)
            ft.commit()
        }
        setContentView(frameLayout)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
