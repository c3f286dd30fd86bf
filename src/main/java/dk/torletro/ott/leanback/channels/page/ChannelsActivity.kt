/*
 * Hosts one channels fragment full-screen, built from a Navigation passed in the launching intent.
 * The fragment is added only when the fragment manager holds none with the same tag. A recreated
 * activity therefore keeps the restored fragment instead of stacking a second copy on top.
 */
package dk.torletro.ott.leanback.channels.page

import android.os.Bundle
import androidx.fragment.app.commit
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.torletro.ott.leanback.core.app.BaseActivity

class ChannelsActivity : BaseActivity(null) {

    private val fragmentTag = ChannelsFragment::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launching without the "channels_navigation" extra fails here, before the cast below is
        // reached.
        if (!intent.hasExtra("channels_navigation")) {
            throw RuntimeException("Intent must contain EXTRA_BROWSE_NAVIGATION extra!")
        }

        val navigation = intent.getSerializableExtra("channels_navigation")
                as Navigation

        with(supportFragmentManager) {
            findFragmentByTag(fragmentTag) ?: run {
                commit {
                    add(android.R.id.content,
                            ChannelsFragment.Factory.newInstance(navigation, false),
                            fragmentTag)
                }
            }
        }
    }
}
