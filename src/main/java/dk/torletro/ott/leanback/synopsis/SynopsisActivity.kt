/*
 * Hosts the synopsis screen and makes sure its launching intent carries a SYNOPSIS_CONTENT extra
 * before the layout is inflated. Intents from global search or a home-screen app channel carry
 * JSON instead, which onCreate parses with Gson and wraps in a Content, so the rest of the screen
 * reads one uniform extra. Those two entry points also change back navigation, which restarts
 * MainActivity in a fresh task. Other screens launch it through startSynopsisActivity, which
 * prewarms the cover image and starts a scene transition.
 */
package dk.torletro.ott.leanback.synopsis

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import dk.torletro.ott.leanback.R
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItem
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.core.model.Content
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.BackgroundHelper
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Activity that shows the synopsis screen for a content item
 */
class SynopsisActivity : BaseActivity() {

    /**
     * Initialised only after the content check passes in onCreate; onStop releases it.
     */
    private lateinit var mBackgroundHelper: BackgroundHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Search results arrive as a JSON GlobalSearchItem in EXTRA_DATA_KEY. It is rewritten into
        // SYNOPSIS_CONTENT on the same intent, and the screen is marked as not related content.
        if (Intent.ACTION_SEARCH == intent.action && intent.hasExtra(SearchManager.EXTRA_DATA_KEY)) {
            val globalSearchItem = Gson().fromJson(
                intent.getStringExtra(SearchManager.EXTRA_DATA_KEY),
                GlobalSearchItem::class.java
            )
            intent.putExtra(SynopsisActivity.SYNOPSIS_CONTENT, Content<RowItem>(globalSearchItem))
            intent.putExtra(SYNOPSIS_IS_RELATED_CONTENT, false)
        }
        if (SYNOPSIS_ACTION_HOMESCREEN_APP_CHANNEL == intent.action) {
            // Program JSON wins when both extras are present; with neither, nothing is added and
            // the check below throws.
            if (getIntent().hasExtra(SYNOPSIS_CONTENT_JSON_PROGRAM)) {
                getIntent().putExtra(
                    SYNOPSIS_CONTENT, Content<RowItem>(
                        Gson().fromJson(
                            getIntent().getStringExtra(SYNOPSIS_CONTENT_JSON_PROGRAM),
                            Program::class.java
                        )
                    )
                )
            } else if (getIntent().hasExtra(SYNOPSIS_CONTENT_JSON_MOVIE)) {
                getIntent().putExtra(
                    SYNOPSIS_CONTENT, Content<RowItem>(
                        Gson().fromJson(
                            getIntent().getStringExtra(SYNOPSIS_CONTENT_JSON_MOVIE),
                            MovieInfo::class.java
                        )
                    )
                )
            }
        }
        // Any launch path that fails to supply content ends here, before setContentView, so the
        // layout is never inflated without SYNOPSIS_CONTENT.
        if (!intent.hasExtra(SYNOPSIS_CONTENT)) {
            throw RuntimeException("SynopsisActivity intent must contain $SYNOPSIS_CONTENT extra!")
        }
        setContentView(R.layout.synopsis_fragment)
        mBackgroundHelper = BackgroundHelper(this)
        mBackgroundHelper.prepareBackgroundManager()
    }

    override fun onStop() {
        super.onStop()
        mBackgroundHelper.release()
    }

    override fun onBackPressed() {
        // This launch came from outside the normal back stack, so going back clears the task and
        // opens MainActivity as its new root instead of finishing into whatever launched it.
        if (Intent.ACTION_SEARCH == intent.action || SYNOPSIS_ACTION_HOMESCREEN_APP_CHANNEL == intent.action) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val SYNOPSIS_CONTENT = "dk.torletro.ott.leanback.synopsis_content"
        const val SYNOPSIS_IS_RELATED_CONTENT = "dk.torletro.ott.leanback.is_related_content"
        const val SYNOPSIS_SELECT_CONTENT_ID = "dk.torletro.ott.leanback.select_content_id"
        const val SYNOPSIS_CONTENT_JSON_PROGRAM =
            "dk.torletro.ott.leanback.synopsis_content_json_program"
        const val SYNOPSIS_CONTENT_JSON_MOVIE =
            "dk.torletro.ott.leanback.synopsis_content_json_movie"
        /**
         * Custom action set by home-screen app channel intents. It also selects the JSON extras
         * path in onCreate and the back-press behaviour.
         */
        const val SYNOPSIS_ACTION_HOMESCREEN_APP_CHANNEL = "homescreen_app_channel"

        /**
         * Start Synopsis activity with content
         *
         * @param activity  Currently active activity
         * @param content   Content item as which info is fetched
         */
        @JvmOverloads
        @JvmStatic
        fun startSynopsisActivity(
            activity: FragmentActivity,
            content: Content<*>,
            isRelatedContent: Boolean = false
        ) {
            val picasso = AppUtils.getPicassoInstance(activity)
            // fetch() loads the cover at high priority without a target, warming Picasso's cache
            // before the synopsis asks for it.
            // Picasso refuses an empty path, so a content without a cover warms nothing.
            if (content.coverImageUrl.isNotEmpty()) picasso.load(content.coverImageUrl).priority(Picasso.Priority.HIGH).fetch()
            val intent = Intent(activity, SynopsisActivity::class.java)
            // The cast requires every Content passed here to be Serializable at runtime; otherwise
            // a ClassCastException is thrown.
            intent.putExtra(SYNOPSIS_CONTENT, content as Serializable)
            intent.putExtra(SYNOPSIS_IS_RELATED_CONTENT, isRelatedContent)
            // The transition bundle asks for an activity scene transition from the caller into the
            // synopsis.
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            activity.startActivity(intent, bundle.toBundle())
        }
    }
}
