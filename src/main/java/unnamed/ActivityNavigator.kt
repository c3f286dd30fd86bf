/*
 * Turns navigation requests into screen launches from the held Activity, using explicit intents,
 * launcher helpers, system settings actions or the fragment nav controller. Methods that take a
 * Request open an expanded category or row details screen and return true. When the request is
 * null they show a toast and return false instead. The remaining methods return nothing and just
 * start their target.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.channelshop.ui.ChannelShopWebActivity
import dk.torletro.home.ui.activity.InHomeActivity
import dk.torletro.ott.leanback.browse.RowDetailsActivity
import dk.torletro.ott.leanback.browse.RowDetailsScreenArgs
import dk.torletro.ott.leanback.browse.SpeedTestWebActivity
import dk.torletro.ott.leanback.browse.content.RowsFragment
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryScreenArgs
import dk.torletro.ott.leanback.browse.forcelogout.ForceLogoutActivity
import dk.torletro.ott.leanback.browse.myaccount.MyAccountActivity
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.main.MainActivity

class ActivityNavigator(private val activity: Activity) : NavigationRouter {

    override fun openContinueWatching(request: Request?): Boolean {
        // The safe call keeps a null request null; otherwise the copy carries the localized
        // continue-watching title as _label.
        val continueWatchingRequest =
            request?.copy(_label = activity.getString(R.string.MainContinueWatchingTitle))
        if (continueWatchingRequest != null) {
            ExpandedCategoryActivity.Launcher.start(
                activity,
                ExpandedCategoryScreenArgs(
                    continueWatchingRequest.outputType, continueWatchingRequest.label, "", "",
                    continueWatchingRequest, false
                )
            )
            return true
        }
        activity.toast(activity.getString(R.string.MainNothingToShowTitle), 0)
        return false
    }

    override fun openFavorites(stitchedAssetLinkRequest: Request?): Boolean {
        // Unlike continue watching, favorites keep the request's own label; a null request only
        // shows the empty-favorites toast.
        stitchedAssetLinkRequest ?: run {
            activity.toast(activity.getString(R.string.FavoritesIsEmptyToastTitle), 0)
            return false
        }
        ExpandedCategoryActivity.Launcher.start(
            activity,
            ExpandedCategoryScreenArgs(
                stitchedAssetLinkRequest.outputType, stitchedAssetLinkRequest.label, "", "",
                stitchedAssetLinkRequest, false
            )
        )
        return true
    }

    override fun openForcedLogoutScreen() {
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK rather than adding to
        // them.
        activity.startActivity(
            Intent(activity, ForceLogoutActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun openLoginScreen() {
        // The destination travels as the KEY_NAV_DESTINATION extra with value Login; with
        // FLAG_ACTIVITY_SINGLE_TOP, a MainActivity already on top of the task gets the intent
        // through onNewIntent instead of a new instance being created.
        Intent(activity, MainActivity::class.java).apply {
            putExtra("KEY_NAV_DESTINATION", "Login")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.also { activity.startActivity(it) }
    }

    override fun openSpeedTest() {
        activity.startActivity(Intent(activity, SpeedTestWebActivity::class.java))
    }

    override fun openInHomeActivationScreen() {
        activity.startActivity(
            Intent(activity, InHomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun openPlayerScreen(contentId: String, outputType: OutputType) {
        ContentLauncher.launchDefault(activity, contentId, outputType)
    }

    override fun openMyAccount() {
        activity.startActivity(Intent(activity, MyAccountActivity::class.java))
    }

    /**
     * The cast throws ClassCastException unless the activity is a FragmentActivity, and unlike the
     * other methods this navigates inside its nav graph by action id rather than starting an
     * activity.
     */
    override fun openHelpAndSupport() {
        (activity as FragmentActivity).findNavController().navigate(R.id.action_help_and_support, null, DefaultNavOptions.options)
    }


    override fun openSettings() {
        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    override fun openSoundSettings() {
        // Started for result with request code 0, so the outcome reaches this activity's
        // onActivityResult, unlike openSettings.
        activity.startActivityForResult(Intent(Settings.ACTION_SOUND_SETTINGS), 0)
    }

    override fun openChannelOrdering() {
        activity.startActivity(Intent(activity, ChannelSortingActivity::class.java))
    }

    override fun openChannelShop() {
        ChannelShopWebActivity.Launcher.start(activity, false, false)
    }

    override fun openChannelShopScreen(enabled: Boolean) {
        // Same launcher as openChannelShop, but the first flag comes from the caller and the
        // second is true instead of false.
        ChannelShopWebActivity.Launcher.start(activity, enabled, true)
    }

    override fun openRowDetails(request: Request?): Boolean {
        request ?: run {
            activity.toast(activity.getString(R.string.MainNothingToShowTitle), 0)
            return false
        }
        val intent = Intent(activity, RowDetailsActivity::class.java)
        // The page link request carries the request with two empty strings and two false flags;
        // the screen title comes from the request's label.
        val args = RowDetailsScreenArgs(
            RowsFragment.StartParams.PageLinkRequest(request, "", "", false, false),
            request.label
        )
        // The extra key is the fully qualified class name of RowDetailsScreenArgs, so the
        // receiving side must read it with that same key.
        intent.putExtra(RowDetailsScreenArgs::class.java.name, args)
        activity.startActivity(intent)
        return true
    }
}
