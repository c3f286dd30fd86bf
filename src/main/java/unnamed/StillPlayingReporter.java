/*
 * Function that, given an ApiResult, sends a still-playing event built from the asset id,
 * position, stream type, device id and application captured at construction. On Success it returns
 * whatever owner.api.sendStillPlaying returns. On Stopped it throws IllegalStateException, and any
 * other result throws NoWhenBranchMatchedException.
 */
package unnamed;

import dk.torletro.concurrency.api.events.v2.StillPlayingEventApiModel;

import kotlin.NoWhenBranchMatchedException;

/**
 * Sends a still-playing event once the API client is available.
 */
public final class StillPlayingReporter implements Function1 {
    public final PlaybackEventSender owner;
    public final String assetId;
    public final int position;
    public final String streamType;
    public final String deviceId;
    public final String application;

    public StillPlayingReporter(PlaybackEventSender playbackEventSender, String assetId, int position, String streamType, String deviceId, String application) {
	owner = playbackEventSender;
	this.assetId = assetId;
	this.position = position;
	this.streamType = streamType;
	this.deviceId = deviceId;
	this.application = application;
    }

    @Override
    public final Object invoke(Object obj) {
	// An argument that is not an ApiResult fails here with ClassCastException, before any
	// parameter check.
	ApiResult result = (ApiResult) obj;
	PlaybackEventSender owner = StillPlayingReporter.this.owner;
        // Every captured value and the argument are checked before the branch, so these checks run
        // for Stopped results too.
        Intrinsics.checkParameter("this$0", owner);
        String assetId = StillPlayingReporter.this.assetId;
        Intrinsics.checkParameter("$assetId", assetId);
        String streamType = StillPlayingReporter.this.streamType;
        Intrinsics.checkParameter("$streamType", streamType);
        String deviceId = StillPlayingReporter.this.deviceId;
        Intrinsics.checkParameter("$deviceId", deviceId);
        String application = StillPlayingReporter.this.application;
        Intrinsics.checkParameter("$application", application);
        Intrinsics.checkParameter("it", result);
        if (result instanceof ApiResult.Success) {
            // Only Success builds and sends the event; position goes in as the int captured at
            // construction.
            StillPlayingEventApiModel stillPlayingEventApiModel = new StillPlayingEventApiModel(null, assetId, StillPlayingReporter.this.position, streamType, deviceId, application, 1, null);
            EventSenderService eventSenderService = owner.api;
            // The send call's return value becomes this function's result.
            return eventSenderService.sendStillPlaying(stillPlayingEventApiModel);
        }
	if (result instanceof ApiResult.Stopped) {
            throw new IllegalStateException("API client is stopped");
        }
        // Reached by any ApiResult subtype other than Success or Stopped.
        throw new NoWhenBranchMatchedException();
    }
}
