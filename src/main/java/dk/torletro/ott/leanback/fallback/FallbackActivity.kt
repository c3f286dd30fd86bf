/*
 * Starts fallback playback. onCreate parses a JSON channel from the intent extra with Gson and
 * hosts a FallbackPlayerFragment, passing it the channel's DASH stream URL.
 */
package dk.torletro.ott.leanback.fallback

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.fallback.player.FallbackPlayerFragment
import unnamed.FallbackChannel

class FallbackActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fallback)

        val fallbackchannelJson: String? = intent.getStringExtra(
            "KEY_FALLBACK_CHANNEL_PARAM"
        )

        // Gson returns null for a null or empty JSON string, so a missing extra ends in the
        // IllegalStateException below.
        val fallbackChannel: FallbackChannel? = Gson().fromJson(fallbackchannelJson, FallbackChannel::class.java)
        if (fallbackChannel == null) {
            throw IllegalStateException("Fallback input param is null!")
        } else {
            val streamUrl = fallbackChannel.streams.dash

            // The fragment is added only on a fresh create, so the fragment that is restored after
            // recreation is not duplicated.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(
                    R.id.fallback_player_fragment_container,
                    FallbackPlayerFragment().apply {
                        arguments = Bundle().apply {
                            putString("KEY_STREAM_URL", streamUrl)
                        }
                    }
                )
                .commit()
        }
    }
}
