/*
 * Builds the TV sidebar's item list as a flow, for one of two sidebar kinds chosen by the caller.
 * execute combines four source flows for each kind and, on every combined emission, rebuilds the
 * whole list through createContentItems or createSettingsItems. This keeps the sidebar in step
 * with login state, rentals, notifications and channel-shop access as they change. The settings
 * builder also suspends on the account flow and makes device-class and subscription lookups, then
 * appends notifications through addNotifications. Each emitted list is a fresh copy, so callers
 * never hold the builder's mutable list.
 */
package dk.torletro.androidtv.sidebar.domain.usecase

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.RentalMovie
import dk.torletro.androidtv.notification.domain.TvNotification
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.SidebarType
import dk.torletro.androidtv.sidebar.data.SidebarContentData
import dk.torletro.subscriptions.data.model.TvSubscription
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import unnamed.ChannelShopItemDataModel
import unnamed.ChannelShopSource
import unnamed.ChannelSource
import unnamed.CatalogRepository
import unnamed.ContentItemDataModel
import unnamed.DeviceClass
import unnamed.FeatureFlags
import unnamed.FeatureStore
import unnamed.NavigationRepository
import unnamed.NotificationItem
import unnamed.NotificationSource
import unnamed.RenderController
import unnamed.RentalItemDataModel
import unnamed.RentalRepository
import unnamed.SectionDividerItem
import unnamed.SidebarItem
import unnamed.SidebarTypeState
import unnamed.SimpleItemDataModel
import unnamed.TokenSource
import unnamed.AccountRepository
import unnamed.UseCase
import unnamed.UserInfoProvider

/**
 * Use case that maps Params to a stream of sidebar items. The dispatcher is handed only to the
 * UseCase base class; the other dependencies are read each time a list is built.
 */
class LoadViewStateUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val context: Context,
    private val featureFlags: FeatureFlags,
    private val stateProvider: CatalogRepository,
    private val selectionState: TokenSource,
    private val notificationRepository: NotificationSource,
    private val accountRepository: AccountRepository,
    private val tvSubscriptionChecker: UserInfoProvider,
    private val rentalMovieRepository: RentalRepository,
    private val channelRepository: ChannelSource,
    private val featureConfig: FeatureStore,
    private val channelShopRepository: ChannelShopSource,
    private val watchHistoryRepository: NavigationRepository,
    private val subscriptionRepository: RenderController,
    private val sidebarTypeState: SidebarTypeState,
    ) : UseCase<LoadViewStateUseCase.Params, List<SidebarItem>>(contentBingeProvider) {

    /**
     * Builds the content sidebar: rentals first, then continue watching, recordings and favorites,
     * in that order. A null rental list counts as empty. Example: logged in, no speed test needed,
     * two rentals and a checker reporting logged in gives five items; the same inputs with the
     * checker logged out give four.
     */
    private suspend fun createContentItems(
        streamingRequiresSpeedTest: Boolean,
        isLoggedIn: Boolean,
        rentalMovies: List<RentalMovie>?,
        sidebarContentData: SidebarContentData,
    ): List<SidebarItem> {
        // Both conditions must hold; otherwise the content sidebar is empty, whatever rentals or
        // content data arrive.
        return if (isLoggedIn && !streamingRequiresSpeedTest) {
            mutableListOf<SidebarItem>()
                .apply {
                    val sidebarRentalMovieDataModels = rentalMovies
                        .orEmpty()
                        .map {
                            // Each rental navigates to its movie under the movies output type and
                            // carries its remaining time in seconds for display.
                            RentalItemDataModel(
                                action = SidebarAction.NavigateToRentalMovie(
                                    contentId = it.movieInfo.id,
                                    outputType = OutputType.MOVIES
                                ),
                                header = context.getString(R.string.SidebarRentalMovieAvailableTitle),
                                title = it.title,
                                info = it.movieInfo.getSubtitle(context, PresenterArea.SYNOPSIS),
                                coverUrl = it.movieInfo.coverImageUrl,
                                expiresInSeconds = it.expiresIn
                            )
                        }

                    addAll(sidebarRentalMovieDataModels)

                    // Watch list
                    val watchListRequest = watchHistoryRepository
                        .getContinueWatchingRequest()?.copy(requestType = "watch_next")
                    // If the repository returns a continue-watching request, it is copied with its
                    // request type replaced; a null request is passed to the action as null.
                    add(
                        ContentItemDataModel(
                            SidebarAction.NavigateToContinueWatching(watchListRequest),
                            context.getString(R.string.MainContinueWatchingTitle),
                            R.drawable.ic_player_play,
                            sidebarContentData.continueWatching,
                            R.string.SidebarLatestWatchedTitle
                        )
                    )

                    // Recordings depend on a second login check from the subscription checker,
                    // separate from the isLoggedIn flag tested above, so this entry can be missing
                    // while the items around it appear.
                    if (tvSubscriptionChecker.isLoggedIn()) {
                        // My recordings
                        val recordingsRequest = watchHistoryRepository.getRecordingsRequest()
                        add(
                            ContentItemDataModel(
                                SidebarAction.NavigateToRecordings(recordingsRequest),
                                context.getString(R.string.SidebarMyRecordingsTitle),
                                R.drawable.ic_remote_series_record,
                                sidebarContentData.recordings,
                                R.string.SidebarLatestRecordingOrFavoriteAddedTitle
                            )
                        )
                    }

                    // My favorites
                    val favoritesRequest = watchHistoryRepository.getFavoritesRequest()
                    // Favorites reuse the same empty-state string resource as recordings.
                    add(
                        ContentItemDataModel(
                            SidebarAction.NavigateToFavorites(favoritesRequest),
                            context.getString(R.string.SidebarMyFavoritesTitle),
                            R.drawable.ic_favorites,
                            sidebarContentData.favorites,
                            R.string.SidebarLatestRecordingOrFavoriteAddedTitle
                        )
                    )
                }
        } else {
            emptyList()
        }
    }

    /**
     * Builds the settings sidebar. The optional system settings entry comes first. After it,
     * either notifications alone follow (short path), or the full account and service block
     * followed by notifications. Returns the mutable list it filled.
     */
    private suspend fun createSettingsItems(
        isStreamingSpeedTestQualified: Boolean,
        isStreamingSpeedTestRequired: Boolean,
        notifications: List<TvNotification>,
        shouldChooseSubscription: Boolean
    ): MutableList<SidebarItem> {
        val items = mutableListOf<SidebarItem>()

        // Only the feature flag decides this entry, and it appears on both paths below.
        if (featureFlags.isSettingsEnabled())
            items.add(
                SimpleItemDataModel(
                    SidebarAction.NavigateToAndroidSettings,
                    context.getString(R.string.SettingsTitle),
                    R.drawable.ic_settings
                )
            )

        // The order of the checks matters because || stops at the first true value: the account
        // flow's first value is awaited only when a speed test is required and not qualified. A
        // restricted account also takes the short path. Example: required true, qualified false,
        // restricted false reaches the full block.
        if (!isStreamingSpeedTestRequired || isStreamingSpeedTestQualified || accountRepository.accountFlow.first().isRestricted) {
            addNotifications(notifications, items)
            return items
        }

        // listOfNotNull drops the optional entries that resolve to null and keeps the rest in
        // order: account, channel sorting, speed test, tips, optional sound, channel shop,
        // optional change subscription, in-home, optional switch subscription, optional force
        // logout.
        items.addAll(
            listOfNotNull(
                SimpleItemDataModel(
                    SidebarAction.NavigateToMyAccount,
                    context.getString(R.string.MyAccountTitle),
                    R.drawable.ic_profile
                ),
                SimpleItemDataModel(
                    SidebarAction.NavigateToChannelSorting,
                    context.getString(R.string.SettingsChannelSortingTitle),
                    R.drawable.ic_channels
                ),
                SimpleItemDataModel(
                    SidebarAction.NavigateToSpeedTest,
                    context.getString(R.string.SidebarSpeedTestTitle),
                    R.drawable.ic_speed_test
                ),
                SimpleItemDataModel(
                    SidebarAction.NavigateToTips,
                    context.getString(R.string.SidebarTipsAndTricksTitle),
                    R.drawable.ic_tips
                ),
                when (stateProvider.getDeviceClass()) {
                    // Only the audio TV device class gets the sound settings entry; every other
                    // class yields null, which is then dropped.
                    DeviceClass.Tv.Audio -> SimpleItemDataModel(
                        SidebarAction.NavigateToSoundSettings,
                        context.getString(R.string.SettingsSoundSettingsSoundboxTitle),
                        R.drawable.ic_music
                    )
                    else -> null
                },
                ChannelShopItemDataModel(
                    action = if (channelShopRepository.hasAccess()) {
                        // The channel shop entry is always present; access only changes which
                        // screen it leads to.
                        SidebarAction.NavigateToChannelShop
                    } else {
                        SidebarAction.NavigateToNoAccessChannelShop
                    },
                    title = featureConfig.getValue(CommonFeatureConfig.ChannelShopName),
                    subtitle = context.getString(R.string.SettingsChannelShopSubtitle),
                    iconResId = R.drawable.ic_plus_circle
                ),
                takeIf { shouldChooseSubscription }?.run {
                    // The receiver here is this use case. takeIf gates only on
                    // shouldChooseSubscription, which is fed by the channel-shop access flow.
                    ChannelShopItemDataModel(
                        action = SidebarAction.NavigateToChangeSubscription,
                        title = context.getString(R.string.SettingsManageSubscriptionTitle),
                        subtitle = context.getString(R.string.SettingsManageSubscriptionSubtitle),
                        iconResId = R.drawable.ic_change_subscription
                    )
                },
                ChannelShopItemDataModel(
                    action = SidebarAction.InHome,
                    title = context.getString(R.string.SettingsInHomeTitle),
                    subtitle = context.getString(R.string.SettingsInHomeSubtitleGenericAndroid),
                    iconResId = R.drawable.ic_location

                ),
                subscriptionRepository.takeIf { it.getSubscriptions().size > 1 }?.run {
                    // Shown only with more than one subscription; with one or none, the entry is
                    // dropped. Inside run the receiver is the subscription repository, so
                    // getCurrentSubscription is called on it, and a missing current subscription
                    // leaves the subtitle empty.
                    ChannelShopItemDataModel(
                        action = SidebarAction.SwitchSubscription,
                        title = context.getString(R.string.SettingsSelectSubscriptionTitle),
                        subtitle = getCurrentSubscription()?.label ?: "",
                        iconResId = R.drawable.ic_additional_packages
                    )
                },
                if (featureConfig.isEnabled(CommonFeatureConfig.ForceLogout)) {
                    // Force logout is listed only when its feature config is enabled.
                    ChannelShopItemDataModel(
                        action = SidebarAction.ForceLogout,
                        title = context.getString(R.string.ForceLogoutTitle),
                        subtitle = context.getString(R.string.SettingsForceLogoutSubtitle),
                        iconResId = R.drawable.ic_log_out
                    )
                } else {
                    null
                }
            )
        )
            .also { addNotifications(notifications, items) }
        return items
    }

    /**
     * Appends a divider and then one item per notification, in input order. With no notifications
     * nothing is added, so no lone divider appears.
     */
    private fun addNotifications(notifications: List<TvNotification>, itemsList: MutableList<SidebarItem>) {
        if (notifications.isNotEmpty()) {
            itemsList.add(SectionDividerItem())
            itemsList.addAll(notifications.map { NotificationItem(it) })
        }
    }

    /**
     * Each branch emits only after all four sources have emitted once. After that it emits again
     * whenever any one of them emits, rebuilding the whole list each time.
     */
    override fun execute(params: Params): Flow<List<SidebarItem>> {
        val typeOfSidebar = when (params.sidebarType) {
            // The lambda receives values by position: the tombstoning refresh flow feeds
            // streamingRequiresSpeedTest and the selection state flow feeds isLoggedIn.
            SidebarType.CONTENT -> combine(
                    sidebarTypeState.refreshTombstoningEnabledFlow(),
                    selectionState.stateFlow,
                    rentalMovieRepository.rentalMovieFlow,
                    channelRepository.observeContent
                ) { streamingRequiresSpeedTest, isLoggedIn, rentalMovies, sidebarContentData ->
                    return@combine createContentItems(
                        streamingRequiresSpeedTest,
                        isLoggedIn,
                        rentalMovies,
                        sidebarContentData
                    )
                }

            // The function reference binds values by position: the tombstoning refresh flow goes
            // to isStreamingSpeedTestQualified, selection state to isStreamingSpeedTestRequired,
            // notifications to notifications, and channel-shop access to shouldChooseSubscription.
            // Reordering the flows or the parameters changes the meaning without a compile error
            // as long as the types still match.
            SidebarType.SETTINGS -> combine(
                    sidebarTypeState.refreshTombstoningEnabledFlow(),
                    selectionState.stateFlow,
                    notificationRepository.notifications,
                    channelShopRepository.getAccessFlow(),
                    ::createSettingsItems
                )
        }
        // toList copies each built list, so the mutable list from the settings builder is not the
        // one emitted.
        return typeOfSidebar
            .map { it.toList() }
            .onStart { }
    }

    /**
     * sidebarType selects which branch of execute runs.
     */
    data class Params(
        val sidebarType: SidebarType,
        val subscription: TvSubscription? = null
    )
}
