/*
 * One function object that chooses its behaviour from kind. Kind 0 uses target as a
 * PlayerViewModel and the argument as a message string. Any other kind uses target as a
 * PlaybackFragment and the argument as a PlayerEvent. Both paths return Unit.
 */
package unnamed;

import dk.torletro.mediaplayer.ErrorType;
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController;
import dk.torletro.ott.leanback.player.PlayerEvent;
import dk.torletro.ott.leanback.player.PlaybackFragment;
import dk.torletro.ott.leanback.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 reports a concurrency error to the view model; other kinds handle playback events for the fragment.
 */
public final class PlayerEventHandler implements Function1 {
    public final int kind;
    public final Object target;

    public PlayerEventHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
	int kind = this.kind;
	Object target = this.target;
        switch (kind) {
            case 0: {
                PlayerViewModel model = (PlayerViewModel) target;
                String message = (String) obj;
                // The message is wrapped as a CONCURRENCY PlayerMessage, with 0 and null for the
                // remaining fields.
                PlayerMessage playerError = new PlayerMessage(ErrorType.CONCURRENCY, message, 0, null);
                model.showError(playerError);
                return Unit.INSTANCE;
            }
            default: {
                PlaybackFragment fragment = (PlaybackFragment) target;
                PlayerEvent it = (PlayerEvent) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only PositionChanged events do anything; every other event is ignored and still
                // returns Unit.
                if (it instanceof PlayerEvent.PositionChanged) {
                    ExoPlayerController player = fragment.getExoPlayer();
                    // The position is cast to int before seekToPosition receives it, so it is
                    // truncated to what an int can hold.
                    player.getCore().seekToPosition((int) ((PlayerEvent.PositionChanged) it).getPosition());
                }
		return Unit.INSTANCE;
            }
        }
    }
}
