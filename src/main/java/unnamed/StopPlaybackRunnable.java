/*
 * When run, sends a stop-playback event built from the sender's current state, but only if that
 * state is a success; any other state sends nothing.
 */
package unnamed;

import dk.torletro.concurrency.api.events.v2.StopPlaybackEventApiModel;

public final class StopPlaybackRunnable implements CompletionAction {
    public final PlaybackEventSender presenter;

    public StopPlaybackRunnable(final PlaybackEventSender presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        final PlaybackEventSender playbackEventSender = presenter;
        final ApiResult j = playbackEventSender.stateProvider.currentState();
        if (j instanceof ApiResult.Success) {
            final ApiResult.Success success = (ApiResult.Success)j;
            final String a = success.sessionId;
            final String e = success.streamId;
            final int b = success.offset;
            final String c = success.contentId;
            final String d = success.contentType;
            // Session id, offset, content id, content type and stream id come from the success
            // state; the constant arguments null, 1 and null are passed as written.
            final StopPlaybackEventApiModel stopPlaybackEventApiModel = new StopPlaybackEventApiModel(null, a, b, c, d, e, 1, null);
            playbackEventSender.api.send(stopPlaybackEventApiModel);
        }
    }
}
