/*
 * Hosts the channel sorting fragment full-screen under the channel sorting settings title. The
 * fragment is added only when none with its class-name tag exists, so a recreated activity keeps
 * the restored instance.
 */
package dk.torletro.ott.leanback.channels.sorting

import android.os.Bundle
import androidx.fragment.app.commit
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.core.app.BaseActivity

class ChannelSortingActivity : BaseActivity(null) {

    private val fragmentTag = ChannelSortingFragment::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window title comes from a string resource, replacing the manifest label.
        title = getString(R.string.SettingsChannelSortingTitle)

        with(supportFragmentManager) {
            findFragmentByTag(fragmentTag) ?: run {
                commit {
                    add(
                        android.R.id.content,
                        ChannelSortingFragment(),
                        fragmentTag,
                    )
                }
            }
        }
    }
}
