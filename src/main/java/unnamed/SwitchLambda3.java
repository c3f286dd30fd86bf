/*
 * Single-argument function whose behavior is chosen by kind; each case casts first, second and the
 * argument to its own types. Kind 0 builds a StreamUrl from a stream API response, and kinds 1 and
 * 2 react to main-navigation changes. Kind 3 builds an optional content section, kind 4 falls back
 * to an empty EPG list on error, kind 5 loads a channels request as an observable, and any other
 * kind runs a confirmed recording action. Only kind 5 has its own constructor; the general one
 * relies on callers passing objects in the order their case expects.
 */
package unnamed;

import android.util.Log;

import dk.soltanex.asset.model.data.Asset;
import dk.soltanex.streamurl.api.data.PlaybackTrackingApiModel;
import dk.soltanex.streamurl.api.data.StreamUrlApiModel;
import dk.soltanex.streamurl.model.ScrubbingRule;
import dk.soltanex.torletro.tv.domain.model.odp.Navigation;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.main.MainNavViewModel;
import dk.torletro.androidtv.main.MainScreenController;
import dk.torletro.androidtv.main.ui.banner.BannerViewManager;
import dk.torletro.content.models.contentsection.expandablesection.persistence.ContentSectionRoomModel;
import dk.torletro.content.models.section.client.persistence.ContentSectionRoomCache;
import dk.torletro.ott.leanback.api.epg.model.ChannelAndDay;
import dk.torletro.ott.leanback.api.odp.OdpClient;
import dk.torletro.ott.leanback.channels.page.ChannelsFragment;
import dk.torletro.ott.leanback.recording.RecordingManagementDialogFragment;
import dk.torletro.ott.leanback.recording.RecordingManagementDialogViewModel;
import dk.torletro.ott.leanback.ui.ActionDialogFragment;
import dk.torletro.ott.leanback.ui.YesAction;

import io.reactivex.internal.operators.single.SingleToObservable;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class SwitchLambda3 implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchLambda3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                // Kind 0: first is the asset id, second the DRM client id and the argument the
                // StreamUrlApiModel.
                String str = (String) obj3;
                String str2 = (String) obj2;
                Intrinsics.f("$assetId", str);
                Intrinsics.f("$drmClientId", str2);
                StreamUrlApiModel streamUrlApiModel = (StreamUrlApiModel) obj;
                Intrinsics.c(streamUrlApiModel);
                String secureUrl = streamUrlApiModel.getSecureUrl();
                String token = streamUrlApiModel.getToken();
                // A missing token becomes an empty string, so StreamUrl always receives a non-null
                // token.
                if (token == null) {
                    token = "";
                }
                ScrubbingRule rule = streamUrlApiModel.getScrubbing().getRule();
                int maxScrubbingPosition = streamUrlApiModel.getMaxScrubbingPosition();
                PlaybackTrackingApiModel playbackTrackingData = streamUrlApiModel.getPlaybackTrackingData();
                // Playback tracking data is optional; when it is absent, both the station id and
                // the sub-brand id are passed as null.
                String stationId = playbackTrackingData != null ? playbackTrackingData.getStationId() : null;
                PlaybackTrackingApiModel playbackTrackingData2 = streamUrlApiModel.getPlaybackTrackingData();
                return new StreamUrl(str, secureUrl, token, str2, rule, maxScrubbingPosition, stationId, playbackTrackingData2 != null ? playbackTrackingData2.getSubBrandId() : null);
            case 1:
                // Kind 1: first is the MainNavFragment, second a JobHolder and the argument a
                // Boolean.
                MainNavFragment mainNavFragment = (MainNavFragment) obj3;
                JobHolder jobHolder = (JobHolder) obj2;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i2 = MainNavFragment.MENU_HEIGHT;
                Intrinsics.f("this$0", mainNavFragment);
                Intrinsics.f("$this_run", jobHolder);
                // Only true has an effect. It shows the overlay, expands the banner if present,
                // updates the top bar status, cancels the unmigrated starter job and collapses the
                // sidebar if present; false only returns Unit.
                if (booleanValue) {
                    mainNavFragment.setOverlayVisible(true);
                    BannerViewManager bannerViewManager = mainNavFragment.bannerController;
                    if (bannerViewManager != null) {
                        bannerViewManager.setExpanded(true);
                    }
                    ModuleLambda moduleLambda = new ModuleLambda(2);
                    StateFlowImpl topBarStatus = mainNavFragment.topBarStatus;
                    // The new top bar status is computed by ModuleLambda(2) from the current value
                    // and written back to the state flow.
                    topBarStatus.setValue(moduleLambda.invoke(topBarStatus.getValue()));
                    jobHolder.unmigratedStarterJob.cancel();
                    MainScreenController mainScreenController = mainNavFragment.sidebarController;
                    if (mainScreenController != null) {
                        mainScreenController.setSidebarExpanded(false);
                    }
                }
                return Unit.a;
            case 2:
                // Kind 2: first is the BannerViewManager, second the MainNavFragment and the
                // argument a Boolean flag.
                BannerViewManager bannerViewManager2 = (BannerViewManager) obj3;
                MainNavFragment mainNavFragment2 = (MainNavFragment) obj2;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i3 = MainNavFragment.MENU_HEIGHT;
                Intrinsics.f("$this_apply", bannerViewManager2);
                Intrinsics.f("this$0", mainNavFragment2);
                // The width starts as MENU_HEIGHT. With a true flag it becomes BANNER_WIDTH while
                // login is active and SIDEBAR_WIDTH otherwise.
                int i4 = MainNavFragment.MENU_HEIGHT;
                if (booleanValue2) {
                    i4 = bannerViewManager2.isLoginActive() ? MainNavFragment.BANNER_WIDTH : MainNavFragment.SIDEBAR_WIDTH;
                }
                StateFlowImpl topBarStatus2 = mainNavFragment2.topBarStatus;
                TopBarStatus status = (TopBarStatus) topBarStatus2.getValue();
                Intrinsics.f("$this$postTopBarStatus", status);
                // Replaces the top bar status with TopBarStatus.copy of the current value,
                // carrying the flag and the chosen width.
                topBarStatus2.setValue(TopBarStatus.copy(status, false, booleanValue2, i4, 1));
                // When settings are disabled and the banner is expanded, the content stays visible
                // only while login is active; in every case the overlay visibility is recomputed
                // afterwards.
                if (!((MainNavViewModel) mainNavFragment2.viewModel.getValue()).settings.isEnabled() && bannerViewManager2.expanded) {
                    ContentController contentController = mainNavFragment2.contentController;
                    if (contentController != null) {
                        contentController.setVisible(bannerViewManager2.isLoginActive());
                    }
                }
                mainNavFragment2.updateOverlayVisibility();
                return Unit.a;
            case 3:
                // Kind 3 hands the cache, the room model and the argument list to
                // ContentSectionRoomCache.buildOptionalSection and returns its result.
                return ContentSectionRoomCache.buildOptionalSection((ContentSectionRoomCache) obj3, (ContentSectionRoomModel) obj2, (List) obj);
            case 4:
                // Kind 4: first is the ChannelAndDay, second the callback and the argument the
                // error.
                ChannelAndDay channelAndDay = (ChannelAndDay) obj3;
                EpgCallback epgCallback = (EpgCallback) obj2;
                Throwable th = (Throwable) obj;
                Intrinsics.f("$callback", epgCallback);
                Log.e("EpgDataSource", channelAndDay.getChannel() + " onError " + th);
                // The error is logged with the channel, and the callback then receives an empty
                // list, so it gets a result rather than the error.
                epgCallback.onResult(EmptyList.a);
                return Unit.a;
            case 5:
                // Kind 5, built by the two-argument constructor: second is the ChannelsFragment,
                // first the base URL and the argument a RequestHolder.
                ChannelsFragment channelsFragment = (ChannelsFragment) obj2;
                String baseUrl = (String) obj3;
                RequestHolder requestHolder = (RequestHolder) obj;
                int i5 = ChannelsFragment.DEFAULT_VALUE;
                Intrinsics.f("this$0", channelsFragment);
                Intrinsics.f("$baseUrl", baseUrl);
                Intrinsics.f("requestHolder", requestHolder);
                OdpClient odpClient = (OdpClient) channelsFragment.odpClient.getValue();
                Navigation navigation = channelsFragment.navigation;
                // An unset navigation goes to Intrinsics.m and then throws, so no request is made.
                if (navigation == null) {
                    Intrinsics.m("navigation");
                    throw null;
                }
                String guid = navigation.getGuid();
                // Loads the request with the navigation guid and the base URL, then maps each
                // result through RequestLambda(3) wrapped in ResultMapper(9).
                io.reactivex.internal.operators.single.a source = odpClient.loadRequestRx(requestHolder.request, guid, baseUrl, true);
                RequestLambda requestLambda = new RequestLambda(3, channelsFragment, requestHolder);
                ResultMapper resultMapper = new ResultMapper(9, requestLambda);
                io.reactivex.internal.operators.single.a mapped = new io.reactivex.internal.operators.single.a<>(source, resultMapper);
                // Uses the mapped source's own asObservable when it implements
                // ObservableConvertible, and otherwise wraps it in SingleToObservable.
                return (Object) mapped instanceof ObservableConvertible ? ((ObservableConvertible) (Object) mapped).asObservable() : new SingleToObservable<>(mapped);
            default:
                // Any other kind: first is the RecordingManagementDialogFragment, second the
                // action to perform and the argument the choice made in the dialog.
                RecordingManagementDialogFragment recordingManagementDialogFragment = (RecordingManagementDialogFragment) obj3;
                ActionDialogFragment.Action action = (ActionDialogFragment.Action) obj2;
                ActionDialogFragment.Action action2 = (ActionDialogFragment.Action) obj;
                int i6 = RecordingManagementDialogFragment.DEFAULT_VALUE;
                Intrinsics.f("this$0", recordingManagementDialogFragment);
                Intrinsics.f("$action", action);
                Intrinsics.f("it", action2);
                // Only a choice equal to YesAction.INSTANCE runs the captured action on the asset
                // from args; any other choice just returns Unit.
                if (Intrinsics.a(action2, YesAction.INSTANCE)) {
                    RecordingManagementDialogFragment.ScreenArgs args = recordingManagementDialogFragment.args;
                    // Unset args go to Intrinsics.m and then throw before the view model is
                    // reached.
                    if (args == null) {
                        Intrinsics.m("args");
                        throw null;
                    }
                    RecordingManagementDialogViewModel viewModel = recordingManagementDialogFragment.getViewModel();
                    Asset asset = args.asset;
                    Intrinsics.f("asset", asset);
                    viewModel.performAction(action, asset);
                }
                return Unit.a;
        }
    }

    /**
     * Kind 5 constructor: the base URL goes into first and the fragment into second, matching the
     * casts in case 5.
     */
    public SwitchLambda3(ChannelsFragment channelsFragment, String baseUrl) {
        this.kind = 5;
        this.second = channelsFragment;
        this.first = baseUrl;
    }
}
