/*
 * Implements Callback1 as a dispatcher that runs one of sixteen unrelated handlers picked by
 * caseId, each casting the captured object and the invoke argument to the types that branch
 * expects. Most branches check their inputs with RuntimeChecks, act on the captured owner (a
 * fragment, view model, activity, view, resource or serializer) and return UnitValue.INSTANCE.
 * Branches 2, 6 and 11 instead return the result of the call they delegate to. A captured object
 * or argument of the wrong type for the branch fails at its cast with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.configcat.fetch.ConfigFetcher;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.gson.Gson;

import dk.soltanex.asset.model.data.AssetType;
import dk.soltanex.common.drm.Device;
import dk.soltanex.common.drm.DeviceStatus;
import dk.soltanex.torletro.tv.domain.model.odp.Channel;
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.main.ui.banner.BannerViewManager;
import dk.torletro.content.models.contentrequest.persistence.ContentRequestRoomCache;
import dk.torletro.mediaplayer.playerinfo.chromecast.ChromecastData;
import dk.torletro.ott.leanback.browse.content.RowsFragment;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment;
import dk.torletro.ott.leanback.browse.myaccount.MyAccountState;
import dk.torletro.ott.leanback.browse.myaccount.MyAccountViewModel;
import dk.torletro.ott.leanback.channels.page.ChannelsFragment;
import dk.torletro.ott.leanback.fallback.FallbackActivity;
import dk.torletro.ott.leanback.player.PlayerActivity;
import dk.torletro.ott.leanback.player.PlayerState;
import dk.torletro.ott.leanback.player.PlayerViewModel;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogState;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel;
import dk.torletro.ott.leanback.player.tracks.SubtitleTracksFragment;
import dk.torletro.ott.leanback.util.DateUtil;
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel;
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.PlayActionButtonDataModel;
import dk.torletro.synopsis.ui.rows.season.SmartTvSeasonExplorerView;
import dk.torletro.tracking.core.PageViewTrackerEvent;
import dk.torletro.tracking.mixpanel.events.DeviceLimitSeenEvent;

import io.ktor.client.plugins.HttpRequestLifecycleKt;
import io.ktor.utils.io.ByteWriteChannelOperationsKt;
import io.ktor.utils.io.ByteWriteChannelOperationsKt$a;

import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class SwitchLambda implements Callback1 {
    /**
     * Selects the branch in invoke; values 0 to 14 have their own cases and any other value,
     * negative ones included, runs the default sealed-serializer descriptor branch.
     */
    public final int caseId;
    /**
     * Receiver for the selected branch; its runtime type has to match the cast that branch
     * performs.
     */
    public final Object captured;

    public SwitchLambda(int caseId, Object captured) {
        this.caseId = caseId;
        this.captured = captured;
    }

    /**
     * Both fields are final, so a given instance runs the same branch on every call and only arg
     * varies between calls.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (caseId) {
            case 0: {
                ConfigFetcher configFetcher = (ConfigFetcher) captured;
                TimeoutConfig httpTimeout = (TimeoutConfig) arg;
                RuntimeChecks.checkParameterNotNull("$this$install", httpTimeout);
                // The timeout comes from the fetcher's a_4.a converted by TimeConversions.toMillis
                // and goes through checkTimeout before it is stored in timeoutMillis.
                Long lValueOf = TimeConversions.toMillis(configFetcher.a_4.a);
                TimeoutConfig.checkTimeout(lValueOf);
                httpTimeout.timeoutMillis = lValueOf;
                return UnitValue.INSTANCE;
            }
            case 1: {
                MainNavFragment mainNavFragment = (MainNavFragment) captured;
                boolean zBooleanValue = ((Boolean) arg).booleanValue();
                int height = MainNavFragment.MENU_HEIGHT;
                RuntimeChecks.checkParameterNotNull("this$0", mainNavFragment);
                // One flag drives both menu item visibility and banner expansion, so the two stay
                // in step; the banner step is skipped while bannerController is null.
                mainNavFragment.setMenuItemsVisible(zBooleanValue);
                BannerViewManager bannerViewManager = mainNavFragment.bannerController;
                if (bannerViewManager != null) {
                    bannerViewManager.setExpanded(zBooleanValue);
                }
                return UnitValue.INSTANCE;
            }
            case 2:
                return ContentRequestRoomCache.loadPageLinkFlow((ContentRequestRoomCache) captured, (List) arg);
            case 3: {
                RowsFragment rowsFragment = (RowsFragment) captured;
                FallbackChannel channel = (FallbackChannel) arg;
                int initialCount = RowsFragment.initialCount;
                RuntimeChecks.checkParameterNotNull("this$0", rowsFragment);
                RuntimeChecks.checkParameterNotNull("it", channel);
                int placeholderCode = FallbackActivity.placeholderCode;
                Context contextM0 = rowsFragment.m0();
                Intent intent = new Intent(contextM0, (Class<?>) FallbackActivity.class);
                Gson gson = new Gson();
                // The channel travels to FallbackActivity as a JSON string built by a fresh Gson
                // under the KEY_FALLBACK_CHANNEL_PARAM extra, not as a Parcelable.
                intent.putExtra("KEY_FALLBACK_CHANNEL_PARAM", gson.toJson(channel));
                contextM0.startActivity(intent);
                return UnitValue.INSTANCE;
            }
            case 4: {
                AppsFragment appsFragment = (AppsFragment) captured;
                AppItem it = (AppItem) arg;
                int flags = AppsFragment.DEFAULT_FLAGS;
                RuntimeChecks.checkParameterNotNull("this$0", appsFragment);
                RuntimeChecks.checkParameterNotNull("it", it);
                // In edit mode a click only toggles the item's edit state; otherwise it launches
                // the item's resolved intent, skipped when D() returns null, and still records an
                // ExternalApp page navigation for the package even when no launch happened.
                if (appsFragment.editMode) {
                    appsFragment.toggleEditMode(it);
                } else {
                    Context contextD = appsFragment.D();
                    if (contextD != null) {
                        contextD.startActivity(it.resolveIntent(false));
                    }
                    AppsViewModel appsViewModel = appsFragment.getViewModel();
                    appsViewModel.getClass();
                    String packageName = it.packageName;
                    RuntimeChecks.checkParameterNotNull("packageName", packageName);
                    appsViewModel.tracker.track(new PageViewTrackerEvent.PageNavigation(packageName, PageViewTrackerEvent.PageType.ExternalApp));
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                MyAccountViewModel myAccountViewModel = (MyAccountViewModel) captured;
                RecordingListener recordingListener = (RecordingListener) arg;
                RuntimeChecks.checkParameterNotNull("this$0", myAccountViewModel);
                // The argument is only logged; the state shown comes from a separate read of the
                // repository's summary below.
                AppLog.DEFAULT.log("Npvr in my account loaded with success: " + recordingListener);
                NpvrRepository npvrRepository = myAccountViewModel.npvrRepository;
                RuntimeChecks.checkParameterNotNull("<this>", npvrRepository);
                SummarySource summarySource = npvrRepository.recordingStore.loadSummary();
                // Takes the first element of a new FlowableFromSource over
                // recordingStore.loadSummary(), then passes its recording count, narrowed to int
                // by the cast, and summary to uiState.k as RecordingData.
                RecordingListener recordingListener2 = (RecordingListener) new FlowableFromSource<>(summarySource).first();
                myAccountViewModel.uiState.k(new MyAccountState.RecordingData((int) recordingListener2.recordingCount, recordingListener2.summary));
                return UnitValue.INSTANCE;
            }
            case 6:
                return ChannelsFragment.handleEvent((ChannelsFragment) captured, (Channel) arg);
            case 7: {
                PlayerActivity playerActivity = (PlayerActivity) captured;
                MediaLoadRequestData mediaLoadRequestData = (MediaLoadRequestData) arg;
                WeakReference<PlayerActivity> weakReference = PlayerActivity.currentInstance;
                RuntimeChecks.checkParameterNotNull("this$0", playerActivity);
                RuntimeChecks.checkParameterNotNull("it", mediaLoadRequestData);
                IntentMapper intentMapper = playerActivity.getViewModel().intentMapper;
                intentMapper.getClass();
                MediaInfo mediaInfo = mediaLoadRequestData.a;
                // Parses String.valueOf of mediaInfo.r as ChromecastData JSON; when mediaInfo is
                // null the text is "null", which Gson turns into a null result, and no playback
                // request is built.
                ChromecastData chromecastData = intentMapper.gson.fromJson(String.valueOf(mediaInfo != null ? mediaInfo.r : null), ChromecastData.class);
                IntentMapper.PlaybackRequest updatedIntent = null;
                if (chromecastData != null) {
                    String playType = chromecastData.getPlayType();
                    AssetType assetType;
                    // LIVE and LIVE_STARTED_OVER both map to LIVE_PROGRAM_ASSET, while TRAILER,
                    // MOVIE and any unlisted play type map to SUBSCRIPTION_MOVIE_ASSET;
                    // getPlayType() must not be null, since switching on a null String throws
                    // NullPointerException.
                    switch (playType) {
                        case "LIVE_STARTED_OVER":
                            assetType = AssetType.LIVE_PROGRAM_ASSET;
                            break;
                        case "TRAILER":
                            assetType = AssetType.SUBSCRIPTION_MOVIE_ASSET;
                            break;
                        case "TV_SHOW":
                            assetType = AssetType.EPISODE_ASSET;
                            break;
                        case "ARCHIVE":
                            assetType = AssetType.PROGRAM_ASSET;
                            break;
                        case "RECORDED":
                            assetType = AssetType.RECORDING_PROGRAM_ASSET;
                            break;
                        case "LIVE":
                            assetType = AssetType.LIVE_PROGRAM_ASSET;
                            break;
                        case "MOVIE":
                            assetType = AssetType.SUBSCRIPTION_MOVIE_ASSET;
                            break;
                        default:
                            assetType = AssetType.SUBSCRIPTION_MOVIE_ASSET;
                            break;
                    }
                    String assetId = chromecastData.getAssetId();
                    // Only LIVE_STARTED_OVER sets this flag, so plain LIVE shares its asset type
                    // but passes false.
                    boolean zA = RuntimeChecks.areEqual(chromecastData.getPlayType(), "LIVE_STARTED_OVER");
                    String deviceOS = chromecastData.getDeviceOS();
                    updatedIntent = new IntentMapper.PlaybackRequest(assetId, assetType, false, null, false, zA, mediaLoadRequestData.d, deviceOS, 24);
                }
                if (updatedIntent != null) {
                    playerActivity.startPlayback(updatedIntent);
                }
                // Content is fetched whether or not a playback request was built, so a payload
                // that parses to null still triggers fetchContent.
                playerActivity.getViewModel().fetchContent();
                return UnitValue.INSTANCE;
            }
            case 8: {
                PlayerViewModel playerViewModel = (PlayerViewModel) captured;
                PlaybackRange playbackRange = (PlaybackRange) arg;
                PropertyDescriptor2<Object>[] delegates = PlayerViewModel.jobDelegates;
                RuntimeChecks.checkParameterNotNull("this$0", playerViewModel);
                RuntimeChecks.checkParameterNotNull("it", playbackRange);
                // Each range is wrapped in its own new SingleEvent before being passed to
                // playbackRangeEvents.k.
                playerViewModel.playbackRangeEvents.k(new SingleEvent<>(playbackRange));
                return UnitValue.INSTANCE;
            }
            case 9: {
                DeviceManagementDialogFragment deviceManagementDialogFragment = (DeviceManagementDialogFragment) captured;
                PlayerState playerState2 = (PlayerState) arg;
                int defaultRow = DeviceManagementDialogFragment.DEFAULT_ROW;
                RuntimeChecks.checkParameterNotNull("this$0", deviceManagementDialogFragment);
                // Player states other than MaxDevicesReached are ignored; only that state builds
                // the device list, publishes ShowActionDevices and tracks a DeviceLimitSeenEvent.
                if (playerState2 instanceof PlayerState.MaxDevicesReached) {
                    DeviceManagementDialogViewModel viewModel = (DeviceManagementDialogViewModel) deviceManagementDialogFragment.deviceViewModel.getValue();
                    DeviceStatus.ErrorMaxDevices errorMaxDevices = ((PlayerState.MaxDevicesReached) playerState2).error;
                    viewModel.getClass();
                    RuntimeChecks.checkParameterNotNull("errorMaxDevices", errorMaxDevices);
                    String message = errorMaxDevices.getMessage();
                    Iterable devices = errorMaxDevices.getDevices();
                    // Initial capacity comes from CollectionExtensions.sizeOrDefault, with 10
                    // given as its fallback argument.
                    ArrayList arrayList = new ArrayList<>(CollectionExtensions.sizeOrDefault(devices, 10));
                    for (Device device : (Iterable<Device>) devices) {
                        Context context = viewModel.e();
                        long now = TimeKeeper.getNow();
                        long deviceLastUsed = device.getDeviceLastUsed();
                        DateUtil.DatePrefixType prefixType = DateUtil.DatePrefixType.DEVICE;
                        SimpleDateFormat dateFormat = DateUtil.dateFormat;
                        // Both calendars use the Europe/Copenhagen zone, so day boundaries and day
                        // distances are computed in that zone whatever the device's own zone is.
                        Calendar nowCalendar = new GregorianCalendar();
                        nowCalendar.setTimeZone(TimeZone.getTimeZone("Europe/Copenhagen"));
                        nowCalendar.setTimeInMillis(now);
                        Calendar usedCalendar = new GregorianCalendar();
                        usedCalendar.setTimeZone(TimeZone.getTimeZone("Europe/Copenhagen"));
                        usedCalendar.setTimeInMillis(deviceLastUsed);
                        // before() is strict, so a last-use instant equal to now counts as not
                        // past and selects the future-tense strings.
                        boolean inPast = usedCalendar.before(nowCalendar);
                        String prefix;
                        // prefixType is DEVICE in this branch, so the prefix comes from the
                        // DateUtilLastUsed string.
                        switch (prefixType) {
                            case DEVICE:
                                prefix = context.getString(dk.soltanex.epg.api.torletro.R.string.DateUtilLastUsed);
                                break;
                            case PROGRAM:
                                prefix = context.getString(inPast ? dk.soltanex.epg.api.torletro.R.string.DateUtilSent
                                        : dk.soltanex.epg.api.torletro.R.string.DateUtilAiring);
                                break;
                            default:
                                prefix = "";
                                break;
                        }
                        // Number of calendar days between the two dates, also across year boundaries
                        Calendar first = (Calendar) usedCalendar.clone();
                        Calendar second = (Calendar) nowCalendar.clone();
                        int dayDistance;
                        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR; within one year the
                        // distance is the absolute difference of the two days of year.
                        if (first.get(1) == second.get(1)) {
                            dayDistance = Math.abs(first.get(6) - second.get(6));
                        } else {
                            // Moves the calendar with the later year into first, so the loop below
                            // only ever steps it backward.
                            if (second.get(1) > first.get(1)) {
                                Calendar swap = second;
                                second = first;
                                first = swap;
                            }
                            int dayOfYear = first.get(6);
                            int days = 0;
                            // Each step moves first back one year and adds that year's actual
                            // length, so leap years add 366.
                            while (first.get(1) > second.get(1)) {
                                first.add(1, -1);
                                days += first.getActualMaximum(6);
                            }
                            // Example: last use on day 364 of a 365-day year and now on day 2 of
                            // the next year; one loop step adds 365, so the distance is 365 - 364
                            // + 2 = 3.
                            dayDistance = days - second.get(6) + dayOfYear;
                        }
                        String dayText;
                        // Distance 0 reads as today, 1 as yesterday or tomorrow by inPast, 2 to 6
                        // as a weekday phrase, and 7 or more as a full date from
                        // DateUtil.dateFormat.
                        switch (dayDistance) {
                            case 0:
                                dayText = context.getString(dk.soltanex.epg.api.torletro.R.string.DateUtilToday);
                                break;
                            case 1:
                                dayText = context.getString(inPast
                                        ? dk.soltanex.epg.api.torletro.R.string.DateUtilYesterday
                                        : dk.soltanex.epg.api.torletro.R.string.DateUtilTomorrow);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                {
                                    // The format is applied with the default locale, while the
                                    // weekday name itself always comes from Danish symbols.
                                    Locale locale = Locale.getDefault();
                                    String weekdayFormat = context.getString(inPast
                                            ? dk.soltanex.epg.api.torletro.R.string.DateUtilSentOnPast
                                            : dk.soltanex.epg.api.torletro.R.string.DateUtilSentOnNearFuture);
                                    Object[] weekdayArgs = new Object[1];
                                    // Field 7 is DAY_OF_WEEK, whose values match the indexing of
                                    // the array returned by DateFormatSymbols.getWeekdays().
                                    int dayOfWeek = usedCalendar.get(7);
                                    // The Danish symbols are created on first use and cached in
                                    // the static DateUtil.weekdaySymbols field for later calls.
                                    if (DateUtil.weekdaySymbols == null) {
                                        DateUtil.weekdaySymbols = new DateFormatSymbols(new Locale("da"));
                                    }
                                    String weekday = DateUtil.weekdaySymbols.getWeekdays()[dayOfWeek];
                                    // Past phrasing appends "s" to the weekday name before it
                                    // becomes the one format argument.
                                    if (inPast) {
                                        weekday = StringConcat.concat(weekday, "s");
                                    }
                                    weekdayArgs[0] = weekday;
                                    dayText = String.format(locale, weekdayFormat, weekdayArgs);
                                    break;
                                }
                            default:
                                dayText = DateUtil.dateFormat.format(new Date(usedCalendar.getTimeInMillis()));
                                break;
                        }
                        // Subtitle arguments are, in order, the prefix, the day text and the time
                        // of day from DateUtil.timeFormat, all filled into the DateUtilSubtitle
                        // format.
                        Object[] subtitleArgs = {prefix, dayText, DateUtil.timeFormat.format(new Date(usedCalendar.getTimeInMillis()))};
                        String subtitle = String.format(Locale.getDefault(),
                                context.getString(dk.soltanex.epg.api.torletro.R.string.DateUtilSubtitle), subtitleArgs);
                        // Adds one Action per device, in the devices' iteration order, carrying
                        // its name, the computed subtitle, its id and its primary flag.
                        arrayList.add(new DeviceManagementDialogViewModel.ActiveDevices.Action(device.getDeviceName(),
                                subtitle, device.getDeviceId(), device.isPrimary()));
                    }
                    DeviceManagementDialogViewModel.ActiveDevices activeDevices = new DeviceManagementDialogViewModel.ActiveDevices(message, arrayList);
                    // Publishes the server message with the built list first, then dispatches a
                    // DeviceLimitSeenEvent of type DEVICE_API.
                    viewModel.mutableState.k(new DeviceManagementDialogState.ShowActionDevices(activeDevices));
                    DeviceLimitSeenEvent deviceLimitSeenEvent = new DeviceLimitSeenEvent(DeviceLimitSeenEvent.DeviceManagementType.DEVICE_API);
                    viewModel.dispatcher.track(deviceLimitSeenEvent);
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                SubtitleTracksFragment subtitleTracksFragment = (SubtitleTracksFragment) captured;
                boolean booleanValue = ((Boolean) arg).booleanValue();
                int defaultIndex = SubtitleTracksFragment.DEFAULT_INDEX;
                RuntimeChecks.checkParameterNotNull("this$0", subtitleTracksFragment);
                // Only true calls u0(); false does nothing.
                if (booleanValue) {
                    subtitleTracksFragment.u0();
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                ActionButtonDataModel actionButtonDataModel = (ActionButtonDataModel) captured;
                String it3 = (String) arg;
                int defaultType = ActionButtonHolder.DEFAULT_TYPE;
                RuntimeChecks.checkParameterNotNull("$dataModel", actionButtonDataModel);
                RuntimeChecks.checkParameterNotNull("it", it3);
                // The string argument is only null-checked and not used; the result is the
                // captured model's label, and that model must be a PlayActionButtonDataModel or
                // the cast throws ClassCastException.
                return ((PlayActionButtonDataModel) actionButtonDataModel).getLabel();
            }
            case 12: {
                SmartTvSeasonExplorerView smartTvSeasonExplorerView = (SmartTvSeasonExplorerView) captured;
                PlaybackListener playbackListener = (PlaybackListener) arg;
                int defaultIndex = SmartTvSeasonExplorerView.DEFAULT_INDEX;
                RuntimeChecks.checkParameterNotNull("this$0", smartTvSeasonExplorerView);
                RuntimeChecks.checkParameterNotNull("$this$configRecyclerViewCompat", playbackListener);
                // Calls five listener callbacks in this fixed order, passing the view's spacing to
                // onBufferStart and 5 to onBufferEnd.
                playbackListener.onPlaybackStart();
                playbackListener.onBufferStart(smartTvSeasonExplorerView.spacing);
                playbackListener.onPlaybackPause();
                playbackListener.onPlaybackStop();
                playbackListener.onBufferEnd(5);
                return UnitValue.INSTANCE;
            }
            case 13: {
                DisposableResource disposableResource = (DisposableResource) captured;
                Throwable cause = (Throwable) arg;
                Logger2 logger2 = HttpRequestLifecycleKt.a_4;
                // The cause is not read, so the captured resource is disposed for any completion,
                // whatever Throwable or null is passed.
                disposableResource.dispose();
                return UnitValue.INSTANCE;
            }
            case 14: {
                Callback0 callback0 = (Callback0) captured;
                Throwable cause = (Throwable) arg;
                ByteWriteChannelOperationsKt$a writeOperations = ByteWriteChannelOperationsKt.a;
                // As above, the cause is not read and the captured callback runs on every call.
                callback0.invoke();
                return UnitValue.INSTANCE;
            }
            default: {
                SealedSerializer sealedSerializer = (SealedSerializer) captured;
                DescriptorBuilderScope buildSerialDescriptor = (DescriptorBuilderScope) arg;
                RuntimeChecks.checkParameterNotNull("$this$buildSerialDescriptor", buildSerialDescriptor);
                // Adds two elements in order: "type", described by the string descriptor, and
                // "value", a nested descriptor.
                DescriptorBuilderScope.element(buildSerialDescriptor, "type", StringSerializerHolder.descriptor);
                // The nested descriptor is named from the base class's simple name, so a base
                // class Shape gives kotlinx.serialization.Sealed<Shape>, and its contents are
                // built by new IndexedLambda(20, sealedSerializer) over the same serializer.
                DescriptorBuilderScope.element(buildSerialDescriptor, "value", SerialDescriptors.buildSerialDescriptor("kotlinx.serialization.Sealed<" + sealedSerializer.baseClass.getSimpleName() + ">", SerialKindHolder.Kind.INSTANCE, new ParameterDescriptor[0], new IndexedLambda(20, sealedSerializer)));
                List list = sealedSerializer.annotations;
                RuntimeChecks.checkParameterNotNull("<set-?>", list);
                // The builder receives the serializer's own annotations list by reference, not a
                // copy.
                buildSerialDescriptor.annotations = list;
                return UnitValue.INSTANCE;
            }
        }
    }
}
