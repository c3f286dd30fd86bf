/*
 * Sends one Callback1 call to one of many unrelated behaviours, chosen by id, with target read as
 * a different captured object in each branch and arg as that call's input. Ids 0 to 19 each have
 * their own branch, and any other id runs the default branch, which builds a serializer
 * descriptor. Branches that only cause side effects return the shared Unit value, and the rest
 * return a computed result such as a DeviceStatus, a Boolean or a mapped response. An id must be
 * paired with a target, and each call with an arg, of the types its branch casts to, or a
 * ClassCastException is thrown.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.soltanex.common.drm.Device;
import dk.soltanex.common.drm.DeviceStatus;
import dk.soltanex.drm.TorletroDrmClientRepo;
import dk.soltanex.favorite.domain.FavoriteRepository;
import dk.soltanex.torletro.tv.domain.model.odp.Channel;
import dk.torletro.androidtv.continuewatching.WatchNextItem;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.main.ui.menu.HorizontalMenuView;
import dk.torletro.androidtv.main.ui.menu.search.SearchMenuItemView;
import dk.torletro.androidtv.notification.domain.PersistentSet;
import dk.torletro.androidtv.tips.ui.TipDetailsRecyclerView;
import dk.torletro.content.models.pagelink.network.PageLinkSectionDataApiClient;
import dk.torletro.content.models.program.network.TvProgramSectionDataApiClient;
import dk.torletro.content.models.series.network.TvSeriesSectionDataApiClient;
import dk.torletro.device.api.error.AddDevice403Exception;
import dk.torletro.device.api.model.DeviceApiErrorResponseApiModel;
import dk.torletro.device.api.model.DeviceModel;
import dk.torletro.device.api.model.ResponseAddDevice;
import dk.torletro.ott.leanback.browse.content.RowsFragment;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppActionDialogActivity;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment;
import dk.torletro.ott.leanback.channels.page.ChannelsFragment;
import dk.torletro.ott.leanback.channels.page.misc.ChannelActionDialogActivity;
import dk.torletro.ott.leanback.player.PlayerContentEvent;
import dk.torletro.ott.leanback.player.PlayerViewModel;
import dk.torletro.ott.leanback.player.ThumbView;
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogState;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel;

import io.ktor.client.HttpClient;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.collections.EmptyList;

import retrofit2.Response;

public final class SwitchLambda2 implements Callback1 {

    /**
     * Set once in the constructor; selects the switch branch in invoke, so it must match the type
     * of target.
     */
    public final int id;
    /**
     * Captured object whose type depends on id, for example a TorletroDrmClientRepo for id 0 or
     * the asset id String for id 1.
     */
    public final Object target;

    public SwitchLambda2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        // Returned by every branch that only has side effects.
        Unit unit = Unit.a;
        Object target = this.target;
        // Fallback text in branch 0, used both for a missing vuid and for a device without a name.
        String str = "";
        switch (this.id) {
            case 0:
                TorletroDrmClientRepo repo = (TorletroDrmClientRepo) target;
                Result result = (Result) arg;
                Intrinsics.f("this$0", repo);
                // Success path, taken when result.b() is not a Result.Failure: the value is read
                // as a ResponseAddDevice, and its vuid, or str when the response or vuid is null,
                // is saved before a DeviceStatus.Ok is returned.
                if (!(result.b() instanceof Result.Failure)) {
                    Object value = result.b();
                    if (value instanceof Result.Failure) {
                        value = null;
                    }
                    ResponseAddDevice response = (ResponseAddDevice) value;
                    String vuid = response != null ? response.getVuid() : null;
                    if (vuid != null) {
                        str = vuid;
                    }
                    repo.saveDrmClientId(str);
                    return new DeviceStatus.Ok(null, 1, null);
                }
                // Failure path: the error is the throwable from Result.a, or a new plain Exception
                // when that is null, so the checks below always have a non-null error.
                Throwable exception = Result.a(result.b());
                Throwable error;
                if (exception != null) {
                    error = exception;
                } else {
                    error = new Exception();
                }
                // Any error other than AddDevice403Exception is returned inside a DeviceStatus.Ok,
                // not as an error status.
                if (!(error instanceof AddDevice403Exception)) {
                    return new DeviceStatus.Ok(error);
                }
                DeviceApiErrorResponseApiModel errorResponse = ((AddDevice403Exception) error).getErrorResponse();
                // Only the DEVICE_LIMIT_EXCEEDED code lists devices; any other 403 code gives
                // GenericError carrying the server's error message.
                if (Intrinsics.a(errorResponse.getErrorCode(), "DEVICE_LIMIT_EXCEEDED")) {
                    String errorMessage = errorResponse.getErrorMessage();
                    List<DeviceModel> devices = errorResponse.getDevices();
                    if (devices != null) {
                        // Each DeviceModel becomes a Device: a null name becomes str and a null
                        // last-used time becomes 0, while the id and the primary-home flag pass
                        // through unchanged.
                        ArrayList deviceList = new ArrayList(CollectionExtensions.collectionSizeOrDefault(devices, 10));
                        for (DeviceModel deviceModel : devices) {
                            String deviceId = deviceModel.getDeviceId();
                            String deviceName = deviceModel.getDeviceName();
                            if (deviceName == null) {
                                deviceName = str;
                            }
                            Long deviceLastUsed = deviceModel.getDeviceLastUsed();
                            deviceList.add(new Device(deviceName, deviceId, deviceLastUsed != null ? deviceLastUsed.longValue() : 0L, deviceModel.isPrimaryHome()));
                        }
                        return new DeviceStatus.ErrorMaxDevices(errorMessage, deviceList);
                    }
                    // A null device list still reports the limit, with EmptyList in place of the
                    // devices.
                    return new DeviceStatus.ErrorMaxDevices(errorMessage, EmptyList.INSTANCE);
                }
                String errorMessage2 = errorResponse.getErrorMessage();
                return new DeviceStatus.GenericError(errorMessage2);
            case 1:
                String assetId = (String) target;
                Set set = (Set) arg;
                Intrinsics.f("$assetId", assetId);
                Intrinsics.f("it", set);
                // True only when the captured asset id is in the incoming set, so an empty set
                // always gives false.
                return Boolean.valueOf(set.contains(assetId));
            case 2:
                FavoriteRepository favoriteRepository = (FavoriteRepository) target;
                Set<String> fromList = (Set) arg;
                Intrinsics.f("this$0", favoriteRepository);
                Intrinsics.f("it", fromList);
                // The cache takes the incoming set's contents through replaceAll, and the caller
                // then gets cache.snapshot(), not the argument itself.
                SetCache cache = favoriteRepository.cache;
                cache.replaceAll(fromList);
                return cache.snapshot();
            case 3:
                RecordingRepository recordingRepository = (RecordingRepository) target;
                List recordings = (List) arg;
                Intrinsics.f("this$0", recordingRepository);
                Intrinsics.f("recordings", recordings);
                // Conversion is handed to the repository's static helper, together with the
                // repository.
                return RecordingRepository.toRecordingModels(recordingRepository, recordings);
            case 4:
                MainNavFragment mainNavFragment = (MainNavFragment) target;
                String query = (String) arg;
                int menuHeight = MainNavFragment.MENU_HEIGHT;
                Intrinsics.f("this$0", mainNavFragment);
                Intrinsics.f("it", query);
                // If the binding, the horizontal menu or the search item is missing, the query is
                // dropped and Unit is still returned.
                MainNavBinding mainNavBinding = mainNavFragment.binding;
                if (mainNavBinding != null) {
                    HorizontalMenuView horizontalMenuView = mainNavBinding.horizontalMenu;
                    SearchMenuItemView findSearchItem = horizontalMenuView != null ? horizontalMenuView.findSearchItem() : null;
                    if (findSearchItem != null) {
                        // Focus comes first, then the text, then the cursor: the selection is set
                        // to the text length, which puts the cursor after the query, so "abc"
                        // gives 3, and a null getText gives 0.
                        findSearchItem.requestFocus();
                        findSearchItem.setText(query);
                        CharSequence text = findSearchItem.getText();
                        findSearchItem.setSelection(text != null ? text.length() : 0);
                    }
                }
                return unit;
            case 5:
                Set notificationKeys = (Set) target;
                PersistentSet withLock = (PersistentSet) arg;
                Intrinsics.f("$notificationKeys", notificationKeys);
                Intrinsics.f("$this$withLock", withLock);
                ConcurrentHashMap.KeySetView<String, Boolean> keySetView = withLock.items;
                // The in-memory set is filled from SharedPreferences only while it is empty, so a
                // set that already holds keys is not reloaded, and a missing preference leaves it
                // empty.
                if (keySetView.isEmpty()) {
                    Set<String> stringSet = withLock.prefs.getStringSet(withLock.prefsKey, null);
                    if (stringSet != null) {
                        keySetView.addAll(stringSet);
                    }
                }
                // A first pass collects the keys this filter rejects, and they are removed
                // together afterwards; for example, stored {a, b, c} with b rejected leaves {a,
                // c}.
                DispatchLambda keyFilter = new DispatchLambda(0, notificationKeys);
                ArrayList staleKeys = new ArrayList();
                for (Object key : keySetView) {
                    if (!((Boolean) keyFilter.invoke(key)).booleanValue()) {
                        staleKeys.add(key);
                    }
                }
                keySetView.removeAll(kotlin.collections.d.U0(staleKeys));
                // The pruned set is written back under the same key; commit writes synchronously
                // on this thread, and its boolean result is ignored.
                SharedPreferences.Editor editor = withLock.prefs.edit();
                Intrinsics.e("editor", editor);
                editor.putStringSet(withLock.prefsKey, keySetView);
                editor.commit();
                return unit;
            case 6:
                TipDetailsBinding tipBinding = (TipDetailsBinding) target;
                Bitmap bitmap = (Bitmap) arg;
                int viewType = TipDetailsRecyclerView.ItemViewHolder.viewType;
                Intrinsics.f("$this_run", tipBinding);
                Intrinsics.f("it", bitmap);
                // A loaded bitmap is shown, and both the progress bar and the error text are set
                // to 8, which is View.GONE.
                tipBinding.tipImage.setImageBitmap(bitmap);
                View progressBar = tipBinding.progressBar;
                Intrinsics.e("progressBar", progressBar);
                progressBar.setVisibility(8);
                View errorText = tipBinding.tipDetailsErrorText;
                Intrinsics.e("tipDetailsErrorText", errorText);
                errorText.setVisibility(8);
                return unit;
            case 7:
                PageLinkSectionDataApiClient pageLinkClient = (PageLinkSectionDataApiClient) target;
                Response pageResponse = (Response) arg;
                // Branches 7 to 9 differ only in client type: each passes its client and the
                // Retrofit response to that client's static mapResponse.
                return PageLinkSectionDataApiClient.mapResponse(pageLinkClient, pageResponse);
            case 8:
                TvProgramSectionDataApiClient programClient = (TvProgramSectionDataApiClient) target;
                Response programResponse = (Response) arg;
                return TvProgramSectionDataApiClient.mapResponse(programClient, programResponse);
            case 9:
                TvSeriesSectionDataApiClient seriesClient = (TvSeriesSectionDataApiClient) target;
                Response seriesResponse = (Response) arg;
                return TvSeriesSectionDataApiClient.mapResponse(seriesClient, seriesResponse);
            case 10:
                RowsFragment rowsFragment = (RowsFragment) target;
                WatchNextItem rowsItem = (WatchNextItem) arg;
                int initialCount = RowsFragment.initialCount;
                Intrinsics.f("this$0", rowsFragment);
                Intrinsics.f("it", rowsItem);
                // Branches 10 and 11 pass the watch-next item on unchanged, to watchNextHelper for
                // rows and to watchNextLoader for the expanded category.
                rowsFragment.watchNextHelper.handle(rowsItem);
                return unit;
            case 11:
                ExpandedCategoryFragment expandedCategoryFragment = (ExpandedCategoryFragment) target;
                WatchNextItem expandedItem = (WatchNextItem) arg;
                int unsetIndex = ExpandedCategoryFragment.UNSET_INDEX;
                Intrinsics.f("this$0", expandedCategoryFragment);
                Intrinsics.f("it", expandedItem);
                expandedCategoryFragment.watchNextLoader.handle(expandedItem);
                return unit;
            case 12:
                AppsFragment appsFragment = (AppsFragment) target;
                AppItem appItem = (AppItem) arg;
                int defaultFlags = AppsFragment.DEFAULT_FLAGS;
                Intrinsics.f("this$0", appsFragment);
                Intrinsics.f("it", appItem);
                // When showTitle is false the item is ignored; otherwise it is stored in
                // selectedAppItem before the dialog intent, carrying its package name, goes to
                // activityLauncher.
                if (appsFragment.showTitle) {
                    appsFragment.selectedAppItem = appItem;
                    Intent intent = new Intent(appsFragment.F(), AppActionDialogActivity.class);
                    intent.putExtra("packageName", appItem.packageName);
                    appsFragment.activityLauncher.a(intent);
                }
                return unit;
            case 13:
                ChannelsFragment channelsFragment = (ChannelsFragment) target;
                Channel channel = (Channel) arg;
                int defaultIndex = ChannelsFragment.defaultIndex;
                Intrinsics.f("this$0", channelsFragment);
                Intrinsics.f("it", channel);
                // Only items whose type equals "channel" open the action dialog; the channel is
                // stored in selectedChannel first, and its title travels as the "label" extra.
                if (Intrinsics.a(channel.getType(), "channel")) {
                    channelsFragment.selectedChannel = channel;
                    Intent channelIntent = new Intent(channelsFragment.F(), ChannelActionDialogActivity.class);
                    channelIntent.putExtra("label", channel.getTitle());
                    channelsFragment.activityLauncher.a(channelIntent);
                }
                return unit;
            case 14:
                FragmentActivity activity = (FragmentActivity) target;
                Throwable failure = (Throwable) arg;
                int channelsDefaultIndex = ChannelsFragment.defaultIndex;
                Intrinsics.f("$activity", activity);
                // Every failure shows the same ErrorUnknownTitle message, whatever the throwable
                // holds.
                MessageUtils.show(activity, dk.soltanex.epg.api.torletro.R.string.ErrorUnknownTitle, 0);
                return unit;
            case 15:
                PlayerViewModel playerViewModel = (PlayerViewModel) target;
                PlayerContentEvent contentEvent = (PlayerContentEvent) arg;
                PropertyDescriptor2<Object>[] jobDelegates = PlayerViewModel.jobDelegates;
                Intrinsics.f("this$0", playerViewModel);
                Intrinsics.f("it", contentEvent);
                // The event is passed unchanged to contentEvents.
                playerViewModel.contentEvents.k(contentEvent);
                return unit;
            case 16:
                PlayerControllerFragment controllerFragment = (PlayerControllerFragment) target;
                SingleEvent event = (SingleEvent) arg;
                int rowTopOffset = PlayerControllerFragment.ROW_TOP_OFFSET;
                Intrinsics.f("this$0", controllerFragment);
                // If consume() returns null, the controller is left untouched.
                PositionChange positionChange = (PositionChange) event.consume();
                if (positionChange != null) {
                    PlayerController playerController = controllerFragment.controlsHelper;
                    long positionMs = positionChange.currentTimeMs;
                    // The position is stored even when views is null, so it is already current
                    // when the hero timestamp is formatted below.
                    playerController.positionMs = positionMs;
                    PlayerController.Views views = playerController.views;
                    if (views != null) {
                        views.progressBar.setProgress(positionChange.progress);
                        // A new hero index refreshes the thumbnail strip; the time labels are
                        // updated only when the index is unchanged, so a call that moves the
                        // thumbnail skips them.
                        if (playerController.thumbIndex != positionChange.thumbHeroIndex) {
                            PlayerController.Views currentViews = playerController.views;
                            if (currentViews != null) {
                                playerController.thumbIndex = positionChange.thumbHeroIndex;
                                ThumbView heroView = currentViews.heroThumb;
                                if (heroView != null) {
                                    // The hero shows the thumbnail for the new index and the
                                    // stored position formatted as a duration.
                                    heroView.setThumbnailUrl(playerController.thumbnails.urlFor(playerController.thumbIndex));
                                    heroView.setTimestamp(TimeFormatting.formatDuration(playerController.positionMs));
                                }
                                // When jumpFactor is at most 1, the four neighbours show
                                // thumbnails at index -2, -1, +1 and +2 with blank timestamps, so
                                // index 5 gives 3, 4, 6 and 7. Near the start these indices can go
                                // below zero and reach urlFor unchanged. Visibility 0 is
                                // View.VISIBLE.
                                if (positionChange.jumpFactor <= 1) {
                                    ThumbView farPrevView = currentViews.prevThumb2;
                                    if (farPrevView != null) {
                                        farPrevView.setThumbnailUrl(playerController.thumbnails.urlFor(playerController.thumbIndex - 2));
                                        farPrevView.setVisibility(0);
                                        farPrevView.setTimestamp("");
                                    }
                                    ThumbView prevView = currentViews.prevThumb1;
                                    if (prevView != null) {
                                        prevView.setThumbnailUrl(playerController.thumbnails.urlFor(playerController.thumbIndex - 1));
                                        prevView.setVisibility(0);
                                        prevView.setTimestamp("");
                                    }
                                    ThumbView nextView = currentViews.nextThumb1;
                                    if (nextView != null) {
                                        nextView.setThumbnailUrl(playerController.thumbnails.urlFor(playerController.thumbIndex + 1));
                                        nextView.setVisibility(0);
                                        nextView.setTimestamp("");
                                    }
                                    ThumbView farNextView = currentViews.nextThumb2;
                                    if (farNextView != null) {
                                        farNextView.setThumbnailUrl(playerController.thumbnails.urlFor(playerController.thumbIndex + 2));
                                        farNextView.setVisibility(0);
                                        farNextView.setTimestamp("");
                                    }
                                } else {
                                    // Larger jumps hide all four neighbour thumbnails, leaving
                                    // only the hero.
                                    ThumbView nextView = currentViews.nextThumb1;
                                    if (nextView != null) {
                                        ViewExtensions.hide(nextView);
                                    }
                                    ThumbView farNextView = currentViews.nextThumb2;
                                    if (farNextView != null) {
                                        ViewExtensions.hide(farNextView);
                                    }
                                    ThumbView prevView = currentViews.prevThumb1;
                                    if (prevView != null) {
                                        ViewExtensions.hide(prevView);
                                    }
                                    ThumbView farPrevView = currentViews.prevThumb2;
                                    if (farPrevView != null) {
                                        ViewExtensions.hide(farPrevView);
                                    }
                                }
                            }
                        } else if (positionChange.updateTimeStamp) {
                            long durationMs = positionChange.totalDurationMs;
                            // Labels are refreshed from the stored position and the total
                            // duration; false and the two -1 values are passed as fixed arguments.
                            PlayerController.updateTimeLabels(false, -1L, -1L, positionMs, durationMs, views.positionLabel, views.durationLabel);
                        }
                    }
                }
                return unit;
            case 17:
                DeviceManagementDialogFragment dialogFragment = (DeviceManagementDialogFragment) target;
                DeviceManagementDialogState state = (DeviceManagementDialogState) arg;
                int defaultRow = DeviceManagementDialogFragment.DEFAULT_ROW;
                Intrinsics.f("this$0", dialogFragment);
                // Each dialog state leads to one UI action: Idle does nothing, and any state not
                // listed here throws NoWhenBranchMatchedException.
                if (state instanceof DeviceManagementDialogState.Dismissed) {
                    dialogFragment.setLoading(true);
                } else if (state instanceof DeviceManagementDialogState.ShowActionDevices) {
                    TextView descriptionView = dialogFragment.descriptionView;
                    if (descriptionView == null) {
                        // A missing descriptionView ends the branch with a throw before any list
                        // is built.
                        Intrinsics.m("descriptionView");
                        throw null;
                    }
                    descriptionView.setText(((DeviceManagementDialogState.ShowActionDevices) state).activeDevices.description);
                    List<DeviceManagementDialogViewModel.ActiveDevices.Action> actionDevices = ((DeviceManagementDialogState.ShowActionDevices) state).activeDevices.devices;
                    DeviceManagementBinding binding = dialogFragment.binding;
                    Intrinsics.c(binding);
                    RecyclerView recyclerView = (RecyclerView) binding.devicesList;
                    // The 1 is LinearLayoutManager.VERTICAL, and false keeps the list unreversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(dialogFragment.n0(), 1, false));
                    // Because of the getItemDecorationCount check, the 12 dp spacing is passed to
                    // the list only while it has no decoration, so later ShowActionDevices states
                    // do not pass it again.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.i(new SpacingItemDecoration(MiscUtils.dpToPx(12)));
                    }
                    // Each such state installs a fresh adapter, with a callback bound to this
                    // dialog, replacing any earlier one, and then gives the list focus.
                    DispatchLambda deviceCallback = new DispatchLambda(11, dialogFragment);
                    recyclerView.setAdapter(dialogFragment.new DevicesAdapter(actionDevices, deviceCallback));
                    recyclerView.requestFocus();
                } else if (state instanceof DeviceManagementDialogState.Removed) {
                    ((PlayerViewModel) dialogFragment.playerViewModel.getValue()).onPlayerEvent(dk.torletro.mediaplayer.exoplayer.PlayerEvent.Stopped.INSTANCE);
                } else if (state instanceof DeviceManagementDialogState.Error) {
                    // Error turns loading off, and a message is shown only when the resource id is
                    // non-zero and dialogFragment.D() is non-null.
                    int errorResId = ((DeviceManagementDialogState.Error) state).errorResourceId;
                    dialogFragment.setLoading(false);
                    if (errorResId != 0) {
                        FragmentActivity hostActivity = dialogFragment.D();
                        if (hostActivity != null) {
                            MessageUtils.show(hostActivity, errorResId, 0);
                        }
                    }
                } else if (!Intrinsics.a(state, DeviceManagementDialogState.Idle.INSTANCE)) {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 18:
                HttpClient client = (HttpClient) target;
                Throwable cause = (Throwable) arg;
                // Only a non-null cause leads to the call with the client's a_4 field.
                if (cause != null) {
                    kotlinx.coroutines.d.c(client.a_4, null);
                } else {
                    AtomicIntegerFieldUpdater updater = HttpClient.l;
                }
                return unit;
            case 19:
                Closeable engine = (io.ktor.client.engine.a) target;
                Throwable closeCause = (Throwable) arg;
                try {
                    // An IOException from close is thrown on unchanged through rethrow rather than
                    // wrapped.
                    engine.close();
                } catch (IOException e) {
                    throw rethrow(e);
                }
                return unit;
            default:
                SubtypeSerializer serializer = (SubtypeSerializer) target;
                DescriptorBuilderScope builder = (DescriptorBuilderScope) arg;
                Intrinsics.f("$this$buildSerialDescriptor", builder);
                // One descriptor element is added for each registered subtype, named by its map
                // key and described by its serializer's descriptor, in the map's iteration order.
                for (Map.Entry entry : (Set<Map.Entry>) serializer.serializersByName.entrySet()) {
                    DescriptorBuilderScope.element(builder, (String) entry.getKey(), ((ValueSerializer) entry.getValue()).descriptor());
                }
                return unit;
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passed in propagates unwrapped without
        // a throws clause at the call site. The RuntimeException return type only lets callers
        // write throw rethrow(e), and the method never returns normally.
        throw (T) thrown;
    }
}
