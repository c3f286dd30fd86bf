/*
 * Shows a full-screen "next episode" screen for a Content passed as a serializable intent extra,
 * then opens the player for it after a countdown. onCreate reads the content, sets the title and
 * show subtitle, and loads the cover image twice. One copy goes into an image view, and a blurred
 * copy becomes a half-transparent background through a Picasso Target. A main-thread Handler
 * drives a self-reposting runnable that counts down once per second. When the count reaches zero
 * it launches the player and finishes, and onDestroy cancels the pending runnable.
 */
package dk.torletro.ott.leanback.player.binge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import dk.torletro.ott.leanback.R
import dk.soltanex.torletro.tv.domain.model.odp.EpisodeInfo
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.extensions.addLeadingZero
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.PlayerIntentBuilder
import dk.torletro.ott.leanback.util.picasso_transformation.BlurTransformation

class NextBingeActivity : BaseActivity() {

    companion object {
        private const val BINGE_COUNTDOWN_DEFAULT = 5
        private const val BINGE_CONTENT = "bingeContent"

        @JvmStatic
        fun startBingeActivity(context: Context, content: Content<*>) {
            val bingeIntent = Intent(context, NextBingeActivity::class.java)
            bingeIntent.putExtra(BINGE_CONTENT, content)
            context.startActivity(bingeIntent)
        }
    }

    private lateinit var bingeContent: Content<*>
    private lateinit var bingeImageFull: ImageView
    private lateinit var bingeTitleFull: TextView
    private lateinit var bingeSubtitle: TextView
    private lateinit var bingeFullView: View
    private lateinit var bingeCountdown: TextView
    /**
     * Counts down from 5; the runnable decrements it after each tick.
     */
    private var countdown = BINGE_COUNTDOWN_DEFAULT
    private val countdownHandler = Handler()
    /**
     * Kept as a field so the Picasso load target stays referenced until the bitmap arrives.
     */
    private val bingeBackgroundTarget = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // No use
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // Currently no error state defined.
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            val blurDrawable = BitmapDrawable(resources, bitmap)
            // 0x80 is 128 of 255, so the blurred cover shows at about half opacity.
            blurDrawable.alpha = 0x80
            bingeFullView.background = blurDrawable
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(BINGE_CONTENT)) {
            bingeContent = intent.getSerializableExtra(BINGE_CONTENT) as Content<*>
        } else {
            // Without the extra there is nothing to show or play, so the activity fails fast.
            throw RuntimeException("Intent must contain BINGE_CONTENT extra!")
        }
        setContentView(R.layout.next_episode_full_layout_content)

        bingeFullView = findViewById(R.id.next_episode_fullscreen_layout)
        bingeImageFull = findViewById(R.id.next_episode_image_full)
        bingeTitleFull = findViewById(R.id.next_episode_title_full)
        bingeSubtitle = findViewById(R.id.next_episode_show_title)
        bingeCountdown = findViewById(R.id.next_episode_countdown)

        var title: String = bingeContent.title
        // Only episodes with episode info get the formatted season/episode title, with the show
        // title moved to the subtitle view. Otherwise the plain title is shown and the subtitle
        // view keeps its layout text.
        if (bingeContent.isMovieInfo()) {
            if (bingeContent.movieInfo!!.episodeInfo != null) {
                val extendedEpisodeInfo: EpisodeInfo? =
                    bingeContent.movieInfo!!.episodeInfo
                if (extendedEpisodeInfo != null) {
                    title = getString(
                        R.string.episode_subtitle,
                        extendedEpisodeInfo.seasonNumber.toString().addLeadingZero(),
                        extendedEpisodeInfo.no.addLeadingZero(),
                        extendedEpisodeInfo.name
                    )
                }
                bingeSubtitle.text = bingeContent.title
            }
        }
        bingeTitleFull.text = title

        val picassoInstance = AppUtils.getPicassoInstance(this)
        picassoInstance
            .load((bingeContent.coverImageUrl))
            .into(bingeImageFull)

        picassoInstance
            .load((bingeContent.coverImageUrl))
            .transform(BlurTransformation(this, bingeContent.coverImageUrl))
            .into(bingeBackgroundTarget)

        // Posting immediately shows the first value at once rather than after a second.
        countdownHandler.post(countdownRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Prevents a pending tick from starting the player after the screen has been left.
        countdownHandler.removeCallbacks(countdownRunnable)
    }

    /**
     * Declared after onCreate, but property initializers run during construction, so it exists
     * before onCreate posts it.
     */
    private val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            // Starting at 5, the runnable shows 5, 4, 3, 2 and 1 one second apart. On the sixth
            // run, about five seconds after the first, it launches the player.
            if (countdown == 0) {
                startActivity(PlayerIntentBuilder(this@NextBingeActivity, bingeContent).build())
                finish()
            } else {
                bingeCountdown.text = resources.getQuantityString(R.plurals.seconds, countdown, countdown)
                countdown--
                countdownHandler.postDelayed(this, 1000)
            }
        }
    }
}
