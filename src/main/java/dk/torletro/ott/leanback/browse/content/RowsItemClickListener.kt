/*
 * Handles clicks on cards in the browse rows. Each click first records a page-metrics analytics
 * event for the row at the fragment's selected position. Then, only if the connectivity monitor
 * reports the network as available, the clicked item is sent to a screen or launcher according to
 * its runtime type. The fragment supplies the adapter, the selected position, the last selected
 * row and the view model. The view model does most of the navigation, some of it inside coroutines
 * on its viewModelScope, while other branches start activities directly. With no network, a short
 * toast is shown instead and nothing is navigated.
 */
package dk.torletro.ott.leanback.browse.content

import android.content.Intent
import android.widget.Toast

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.viewModelScope

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.Button
import dk.soltanex.torletro.tv.domain.model.odp.Channel
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.soltanex.torletro.tv.domain.model.odp.PageLink
import dk.soltanex.torletro.tv.domain.model.odp.isExternalApp
import dk.torletro.androidtv.configuration.shortcut.Shortcut2
import dk.torletro.androidtv.configuration.shortcut.Shortcut2.ChannelShopShortcut
import dk.torletro.androidtv.configuration.shortcut.Shortcut2.MainNavShortcut
import dk.torletro.androidtv.configuration.shortcut.Shortcut2.PageLinkShortcut
import dk.torletro.androidtv.configuration.shortcut.Shortcut2.RecordingsShortcut
import dk.torletro.androidtv.configuration.shortcut.Shortcut2.TipsShortcut
import dk.torletro.androidtv.configuration.shortcut.Shortcut2.TvGuideShortcut
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.connectivity.ConnectivityListener.NetworkStatus
import dk.torletro.navigation.api.model.Shortcut
import dk.torletro.navigation.api.model.ShortcutAction
import dk.torletro.navigation.api.model.ShortcutType
import dk.torletro.ott.leanback.browse.CardListRow
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryScreenArgs
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsActivity
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsScreenArgs
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.ShowMoreContentItem
import dk.torletro.ott.leanback.ui.view.content.LiveTvChannelCardView
import dk.torletro.tracking.core.PageViewTrackerEvent

import kotlinx.coroutines.launch

import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin

import unnamed.AppItem
import unnamed.ContentCardPresenter
import unnamed.ContentLauncher
import unnamed.NavigationRouter
import unnamed.SeparatorItem
import unnamed.fallbackId
import unnamed.launchExternalApp
import unnamed.showToast

/**
 * The listener holds the fragment and reads its state fresh on every click, so the fragment's
 * adapter and view model must be ready before any row can be clicked.
 */
class RowsItemClickListener(private val rowsFragment: RowsFragment) : OnItemViewClickedListener {

    /**
     * The nested when blocks make this method branch heavily. Within this method, only the AppItem
     * branch sends a second analytics event after the page-metrics one.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any?, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        // This is true only for a card view holder whose view is a LiveTvChannelCardView. It is
        // used later to hide the synopsis when a ChannelPackage is launched from such a card.
        val isLiveTvChannel = (itemViewHolder is ContentCardPresenter.CardViewHolder) &&
            itemViewHolder.cardView is LiveTvChannelCardView

        val model = rowsFragment.viewModel

        // Tracking runs before the connectivity check, so a click is counted even when offline.
        // The row name and size come from the row at selectedPosition, not from the row or
        // rowViewHolder arguments. If that row is not a CardListRow, both values are null.
        model.analytics.track(
            PageViewTrackerEvent.PageMetrics(
                (rowsFragment.rowsAdapter.get(rowsFragment.selectedPosition) as? CardListRow)
                    ?.headerItem
                    ?.name,
                (rowsFragment.rowsAdapter.get(rowsFragment.selectedPosition) as? CardListRow)?.adapter?.size(),
                rowsFragment.lastSelectedRow,
            ),
        )

        // Only the Available status allows navigation. Any other status falls through to the toast
        // at the end.
        if (rowsFragment.viewModel.connectivityMonitor.currentStatus() == NetworkStatus.Available) {
            val activity = rowsFragment.requireActivity()
            // From here the item is treated as non-null, and a null item throws at this line.
            item!!
            // The branches are checked in order and only the first match runs. An item matching
            // none of them does nothing.
            when {
                item is Content<*> -> {
                    // This dispatches on the wrapped object returned by getItem(), while ids and
                    // outputType are still read from the Content wrapper itself.
                    when (item.getItem()) {
                        is PageLink -> {
                            // Signed-in users go through the view model's suspending navigation,
                            // keyed by the Content id rather than by the PageLink. The coroutine
                            // belongs to the view model's scope, so it is not tied to this click.
                            if (model.navigationRepository.isSignedIn()) {
                                model.viewModelScope.launch {
                                    model.navigateFromPageLinkOrShortcut(item.id, activity)
                                }
                            } else {
                                val pageLink = item.getItem() as PageLink
                                /**
                                 * With more than one request, launch the list view.
                                 * If only one is present, launch expanded category with that one request.
                                 */
                                if (pageLink.requests.size > 1) {
                                    model.openListRowDetails(
                                        activity,
                                        pageLink.requests,
                                        pageLink.title,
                                    )
                                } else {
                                    // With zero requests, firstOrNull gives null and nothing
                                    // opens. The final false sits in the same argument position
                                    // that receives mostWatchedRow in the ShowMoreContentItem
                                    // branch.
                                    pageLink.requests.firstOrNull()?.let { request ->
                                        ExpandedCategoryActivity.Launcher.start(
                                            activity,
                                            ExpandedCategoryScreenArgs(
                                                request.outputType,
                                                pageLink.title,
                                                model.headerTitle,
                                                model.headerSubtitle,
                                                request,
                                                false,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                        is Button -> {
                            val button = item.getItem() as Button
                            // Only the action string "tvguide" is handled, and any other button
                            // action is ignored.
                            if (button.action == "tvguide") {
                                model.openProgramGuide(activity)
                            }
                        }
                        is Channel -> {
                            val channel = item.getItem() as Channel
                            // This chooses by the channel's type string. Unknown types reach the
                            // empty else branch and do nothing.
                            when (channel.type) {
                                "package", "app" -> {
                                    if (channel.isExternalApp) {
                                        // requireNotNull throws IllegalArgumentException if a
                                        // channel treated as an external app has no action.
                                        launchExternalApp(activity, requireNotNull(channel.action))
                                    } else {
                                        model.openListRowDetails(
                                            activity,
                                            channel.channelPageRequest.requests,
                                            channel.title,
                                        )
                                    }
                                }

                                "channel" -> {
                                    // Channels with archiveAllowed open a list built from their
                                    // channel page requests. The others are handed straight to
                                    // ContentLauncher.launchDefault by channel id.
                                    if (channel.archiveAllowed) {
                                        model.openListRowDetails(
                                            activity,
                                            channel.channelPageRequest.requests,
                                            channel.title,
                                        )
                                    } else {
                                        ContentLauncher.launchDefault(
                                            activity = activity,
                                            assetId = channel.id,
                                            outputType = channel.outputType,
                                        )
                                    }
                                }
                                "event" -> {
                                    // Event channels are matched by guid against two fixed values.
                                    // One opens ChannelSortingActivity, the other opens the
                                    // channel shop, and any other guid does nothing.
                                    when (channel.guid) {
                                        "b2fd58216-0eee-4949-9445-c8f439ec1d6a" -> {
                                            activity.startActivity(Intent(activity, ChannelSortingActivity::class.java))
                                        }
                                        "b2fd58216-0eee-44549-9445-c8f439ec1d6a" -> {
                                            model.navigateToChannelShop(activity)
                                        }
                                    }
                                }
                                else -> {
                                    // ignore
                                }
                            }
                        }
                        is ChannelPackage -> {
                            // The asset id is the package's channelId converted to a string. The
                            // synopsis is shown unless the click came from a live TV channel card.
                            ContentLauncher.launchDefault(
                                activity = activity,
                                assetId = item.asChannelPackage().channelId.toString(),
                                outputType = item.outputType,
                                showSynopsis = !isLiveTvChannel,
                            )
                        }
                        is WatchNextItem -> {
                            val watchNextItem = item.asWatchNextItem()
                            val appPackageName = activity.applicationContext.packageName
                            // An item whose packageName equals this app's package is launched
                            // in-app by its contentId. An item from any other package starts its
                            // stored intent instead.
                            if (watchNextItem.packageName == appPackageName) {
                                // internal
                                ContentLauncher.launchDefault(
                                    activity = activity,
                                    assetId = watchNextItem.contentId,
                                    outputType = watchNextItem.outputType,
                                )
                            } else {
                                // external
                                activity.startActivity(watchNextItem.intent)
                            }
                        }
                        else -> {
                            // Episodes resolve to their show's tvShowId. Otherwise the item's own
                            // id is used, unless it equals "1", in which case fallbackId is
                            // converted to a string. For example, id "42" launches "42", while id
                            // "1" launches the fallbackId.
                            val contentId = when {
                                item.isEpisode() -> {
                                    item.asMovieInfo().episodeInfo.tvShowId
                                }
                                item.id != "1" -> {
                                    item.id
                                }
                                else -> {
                                    item.fallbackId.toString()
                                }
                            }
                            ContentLauncher.launchDefault(
                                activity = activity,
                                assetId = contentId,
                                outputType = item.outputType,
                            )
                        }
                    }
                }
                // Show-more cards open the expanded category for their expandRequest. Without an
                // expandRequest, the click does nothing.
                item is ShowMoreContentItem -> {
                    val expandedRequest = item.expandRequest
                    if (expandedRequest != null) {
                        // The flag is true only when the title exactly matches the localized
                        // SlingMostWatchedOnTvRightNowTitle string, so the result depends on the
                        // text of the current locale.
                        val mostWatchedRow = item.title == activity.getString(R.string.SlingMostWatchedOnTvRightNowTitle)
                        ExpandedCategoryActivity.Launcher.start(
                            activity,
                            ExpandedCategoryScreenArgs(
                                expandedRequest.outputType,
                                item.title,
                                model.headerTitle,
                                model.headerSubtitle,
                                expandedRequest,
                                mostWatchedRow,
                            ),
                        )
                    }
                }
                // SeparatorItem clicks open the apps grid, passing the view model's header title
                // and subtitle as n1Title and n2Title.
                item is SeparatorItem -> {
                    AppsActivity.Starter.start(
                        activity,
                        AppsScreenArgs(
                            n1Title = model.headerTitle,
                            n2Title = model.headerSubtitle,
                        ),
                    )
                }
                item is AppItem -> {
                    // resolveIntent is always called with isPremium set to true. The activity is
                    // started before the navigation event is tracked, so if startActivity throws,
                    // no event is sent.
                    activity.startActivity(item.resolveIntent(isPremium = true))
                    model.analytics.track(
                        PageViewTrackerEvent.PageNavigation(
                            item.packageName,
                            PageViewTrackerEvent.PageType.ExternalApp,
                        ),
                    )
                }
                item is Shortcut2 -> {
                    // Each of the six imported Shortcut2 subtypes has its own branch here.
                    when (item) {
                        is MainNavShortcut -> {
                            when {
                                // One fixed guid goes to the suspending channel-page navigation in
                                // a coroutine. Every other main-nav guid opens row details
                                // directly and synchronously.
                                item.guid == "b2fd58216-0eee-41449-9445-c8f439ec1d6a" -> {
                                    model.viewModelScope.launch {
                                        model.navigateToChannelPage(item.guid, activity)
                                    }
                                }
                                else -> {
                                    model.openRowDetails(activity, item.guid)
                                }
                            }
                        }
                        is ChannelShopShortcut -> {
                            model.navigateToChannelShop(activity)
                        }
                        is PageLinkShortcut -> {
                            // This opens the expanded category with the shortcut's own request and
                            // label, with the final flag set to false.
                            ExpandedCategoryActivity.Launcher.start(
                                activity,
                                ExpandedCategoryScreenArgs(
                                    item.request.outputType,
                                    item.label,
                                    model.headerTitle,
                                    model.headerSubtitle,
                                    item.request,
                                    false,
                                ),
                            )
                        }
                        is TvGuideShortcut -> {
                            model.openProgramGuide(activity)
                        }
                        is RecordingsShortcut -> {
                            // Recordings navigation is a suspending call, so it runs in the view
                            // model's scope, like the other launched navigation calls here.
                            model.viewModelScope.launch {
                                model.navigateToRecordings(activity)
                            }
                        }
                        is TipsShortcut -> {
                            // The router is looked up from Koin on every click, with the activity
                            // passed as its definition parameter. It is not kept between clicks.
                            val helper = getKoin().get<NavigationRouter> { parametersOf(activity) }
                            helper.openHelpAndSupport()
                        }
                    }
                }
                // Shortcut is checked after Shortcut2, so an object matching both types takes the
                // Shortcut2 branch.
                item is Shortcut -> {
                    val shortcut = item
                    when (shortcut.type) {
                        ShortcutType.LIST -> {
                            // LIST shortcuts without a guid are ignored. With a guid, they use the
                            // same view-model navigation as a signed-in PageLink.
                            shortcut.guid?.let {
                                model.viewModelScope.launch {
                                    model.navigateFromPageLinkOrShortcut(it, activity)
                                }
                            }
                        }
                        ShortcutType.EVENT -> {
                            // A channel-page action without a guid does nothing. A null action,
                            // like a null type below, also leaves the click without effect.
                            when (shortcut.shortcutAction) {
                                ShortcutAction.ACTION_TV_GUIDE ->
                                    model.openProgramGuide(activity)
                                ShortcutAction.ACTION_CHANNEL_PAGE ->
                                    shortcut.guid?.let {
                                        model.viewModelScope.launch {
                                            model.navigateToChannelPage(it, activity)
                                        }
                                    }
                                ShortcutAction.ACTION_CHANNEL_SHOP ->
                                    model.navigateToChannelShop(activity)
                                ShortcutAction.ACTION_TIPS -> {
                                    val helper = getKoin().get<NavigationRouter> { parametersOf(activity) }
                                    helper.openHelpAndSupport()
                                }
                                null -> {
                                    // no action
                                }
                            }
                        }
                        null -> {
                            // no type
                        }
                    }
                }
            }
        } else {
            // If the fragment currently has no context, no toast is shown.
            rowsFragment.context?.let {
                it.showToast(R.string.NetworkNoConnectionTitle, Toast.LENGTH_SHORT)
            }
        }
    }
}
