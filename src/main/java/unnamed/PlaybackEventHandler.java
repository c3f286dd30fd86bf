/*
 * Handles three kinds of callback from a playback fragment, chosen by the event type fixed at
 * construction. Type 0 forwards player events to the fragment's view model. Any other type wraps a
 * loaded asset string in an AssetLoaded event. Type 1 reacts to player state. When max devices is
 * reached, it pauses and shows the device management dialog. On stop, it restarts playback with no
 * channel index. On start, it reloads the stream list into the player when the stream URL changed
 * or casting has not begun, then starts playback at the matching channel's index. Every branch
 * returns Unit.
 */
package unnamed;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

import dk.soltanex.streamurl.LiveTvMediaRepository;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerCore;
import dk.torletro.mediaplayer.exoplayer.PlayerEvent;
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo;
import dk.torletro.ott.leanback.player.PlaybackFragment;
import dk.torletro.ott.leanback.player.PlayerState2;
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class PlaybackEventHandler implements Callback1 {
    /**
     * 0 means player events, 1 means player state, and any other value means asset strings.
     */
    public final int eventType;
    public final PlaybackFragment fragment;

    public PlaybackEventHandler(PlaybackFragment playbackFragment, int eventType) {
        this.eventType = eventType;
        this.fragment = playbackFragment;
    }
    @Override
    public final Object invoke(Object obj) {
        switch (this.eventType) {
            case 0:
                PlayerEvent playerEvent = (PlayerEvent) obj;
                KProperty<Object>[] eventProperties = PlaybackFragment.propertyDelegates;
                Intrinsics.f("this$0", this.fragment);
                Intrinsics.f("it", playerEvent);
                this.fragment.getPlayerViewModel().onPlayerEvent(playerEvent);
                return Unit.INSTANCE;
            case 1:
                PlayerState2 state = (PlayerState2) obj;
                KProperty<Object>[] stateProperties = PlaybackFragment.propertyDelegates;
                Intrinsics.f("this$0", this.fragment);
                if (state instanceof PlayerState2.MaxDevicesReached) {
                    // Clearing castingStarted here means a later Started state will reload the
                    // stream list into the player.
                    this.fragment.paused = true;
                    this.fragment.castingStarted = false;
                    this.fragment.setControlsVisible(false);
                    this.fragment.setMetadataVisible(false);
                    DeviceManagementDialogFragment deviceManagementDialogFragment = new DeviceManagementDialogFragment();
                    FragmentManager fragmentManager = this.fragment.H();
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    transaction.e(dk.soltanex.epg.api.torletro.R.id.container, deviceManagementDialogFragment, null);
                    transaction.c(null);
                    transaction.g(false);
                } else if (state instanceof PlayerState2.Stopped) {
                    NativePlayerPlaybackInfo stoppedInfo = ((PlayerState2.Stopped) state).playbackInfo;
                    // Casting is cleared so the next Started state rebuilds the media items; the
                    // -1 passes no channel index.
                    this.fragment.castingStarted = false;
                    this.fragment.showProgressBar(true);
                    PlaybackFragment playbackFragment = this.fragment;
                    playbackFragment.resetPlayback();
                    this.fragment.startPlayback(-1, stoppedInfo);
                } else if (state instanceof PlayerState2.Started) {
                    NativePlayerPlaybackInfo startedInfo = ((PlayerState2.Started) state).playbackInfo;
                    this.fragment.showProgressBar(true);
                    PlaybackFragment playbackFragment2 = this.fragment;
                    String currentTitle = playbackFragment2.currentTitle;
                    Lazy lazy = this.fragment.liveTvMediaRepository;
                    // currentTitle holds the stream URL last loaded (it is set below), so a
                    // changed URL forces a reload even after casting has started.
                    if (!Intrinsics.areEqual(currentTitle, ((LiveTvMediaRepository) lazy.getValue()).streamUrl)) {
                        this.fragment.castingStarted = false;
                    }
                    if (!this.fragment.castingStarted) {
                        PlaybackFragment playbackFragment3 = this.fragment;
                        playbackFragment3.resetPlayback();
                        ExoPlayerController exoPlayer = this.fragment.getExoPlayer();
                        LiveTvMediaItems cachedItems = ((LiveTvMediaRepository) lazy.getValue()).cachedResponse;
                        Iterable urls;
                        // Without a cached response the URL list is empty, so the player is
                        // cleared and left with no media items.
                        if (cachedItems != null) {
                            List<StreamUrl> streamUrls = cachedItems.streamUrls;
                            ArrayList<String> urlList = new ArrayList<>(CollectionUtils.sizeOrDefault(streamUrls, 10));
                            for (StreamUrl streamUrl : streamUrls) {
                                urlList.add(streamUrl.url);
                            }
                            urls = urlList;
                        } else {
                            urls = EmptyList.INSTANCE;
                        }
                        String token = ((LiveTvMediaRepository) lazy.getValue()).streamUrl;
                        String clientDrmId = startedInfo.getCommonPlaybackInfo().getClientDrmId();
                        exoPlayer.getClass();
                        Intrinsics.f("streamUrls", urls);
                        Intrinsics.f("token", token);
                        Intrinsics.f("clientDrmId", clientDrmId);
                        // DRM is configured with the stream token and client DRM id before the
                        // player is reset and refilled.
                        exoPlayer.core.configureDrm(token, clientDrmId);
                        ExoPlayerCore exoPlayerCore = exoPlayer.core;
                        exoPlayerCore.resetPlayer();
                        exoPlayerCore.errorsLogger.resetLatestPlayerError();
                        Player player = exoPlayerCore.player;
                        player.clearMediaItems();
                        // Repeat mode 2 is Player.REPEAT_MODE_ALL, so the loaded stream list
                        // loops.
                        player.setRepeatMode(2);
                        for (String url : (Iterable<String>) urls) {
                            ExoPlayerCore core = exoPlayer.core;
                            // Each URL becomes one media source, appended in the order of the
                            // cached response.
                            MediaSource source = core.createMediaSource(url, true);
                            core.player.addMediaSource(source);
                        }
                        // Recording the loaded URL lets later Started states with the same URL
                        // skip the reload.
                        this.fragment.castingStarted = true;
                        this.fragment.currentTitle = ((LiveTvMediaRepository) lazy.getValue()).streamUrl;
                    }
                    LiveTvMediaRepository liveTvMediaRepository = (LiveTvMediaRepository) lazy.getValue();
                    // The channel id is turned into a string because the stream entries are
                    // compared by their string channel ids.
                    String channelId = String.valueOf(startedInfo.getCommonPlaybackInfo().getChannelId());
                    liveTvMediaRepository.getClass();
                    Intrinsics.f("channelId", channelId);
                    LiveTvMediaItems liveTvMediaItems = liveTvMediaRepository.cachedResponse;
                    // Looks for the first stream whose channel id matches. If nothing matches,
                    // indexOf(null) yields -1, and -1 is also kept when there is no cached
                    // response. For example, a match in the third entry gives index 2.
                    int index = -1;
                    if (liveTvMediaItems != null) {
                        List<StreamUrl> streamUrls = liveTvMediaItems.streamUrls;
                        StreamUrl match = null;
                        for (StreamUrl streamUrl : streamUrls) {
                            if (Intrinsics.areEqual(streamUrl.channelId, channelId)) {
                                match = streamUrl;
                                break;
                            }
                        }
                        index = streamUrls.indexOf(match);
                    }
                    this.fragment.startPlayback(index, startedInfo);
                }
                return Unit.INSTANCE;
            default:
                // Any event type other than 0 or 1 arrives here and must carry a String.
                String asset = (String) obj;
                KProperty<Object>[] assetProperties = PlaybackFragment.propertyDelegates;
                Intrinsics.f("this$0", this.fragment);
                Intrinsics.f("it", asset);
                this.fragment.getPlayerViewModel().onPlayerEvent(new PlayerEvent.AssetLoaded(asset));
                return Unit.INSTANCE;
        }
    }
}
