package unnamed

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dk.soltanex.epg.api.torletro.R
import dk.torletro.tracking.bookmarks.BookmarkTracker
import dk.soltanex.nielsen.AndroidSdkNielsen
import dk.torletro.tracking.core.AppTracker
import dk.torletro.tracking.nielsen.NielsenTracker
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The trackingModule that LeanbackApplication starts.
 */
val trackingModule = module {

    // The app's tracker hands each event to its trackers (bookmark, Nielsen, analytics, usage,
    // error, playback in the app's definition); of these the bookmark, Nielsen, analytics and
    // playback trackers are in the build.
    single<Logger3> { DefinitionFactory(25)(this, it) as AppTracker }

    // Saves the watch progress of what plays to the progress service.
    single { DefinitionDispatcher(23)(this, it) as BookmarkTracker }

    // Reports the main player's live, archive, start-over and recording playback to Nielsen.
    single { KoinDefinitions(0)(this, it) as NielsenTracker }

    single { KoinDefinitions2(26)(this, it) as AndroidSdkNielsen }

    // One Mixpanel instance for the app, shared with the legacy MixpanelTracker
    // (LeanbackApplication.mixpanelTracker); none without a project token.
    single { AnalyticsTracker(androidContext(), mixpanelApi(androidContext())) }

    // Reports each playback session (asset, type, time to playing, end reason) to the analytics
    // tracker; SwitchingFunction case 15 (AppModuleDefinition case 25) registers it beside the page-view tracker.
    SwitchingFunction(15).invoke(this)
}

private fun mixpanelApi(context: Context): MixpanelAPI? =
    context.getString(R.string.mixpanel_token).takeIf { it.isNotEmpty() }?.let { MixpanelAPI.getInstance(context, it) }
