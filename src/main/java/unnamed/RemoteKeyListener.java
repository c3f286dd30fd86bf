package unnamed;

import android.view.KeyEvent;
import android.view.View;

import dk.torletro.mediaplayer.exoplayer.PlayerEvent;

/**
 * Handles remote-control key presses for the player controls.
 */
public final class RemoteKeyListener implements View.OnKeyListener {
    public final PlayerController owner;

    public RemoteKeyListener(PlayerController playerController) {
	owner = playerController;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
	PlayerController owner = this.owner;
	Intrinsics.checkParameter("this$0", owner);
	Function1<PlayerEvent, Unit> onEvent = owner.onEvent;
	int i = 0;
	Function1 scrubEvent;
	int seekSpeed = 0;
	switch (keyCode) {
	    default:
		return false;
	    case 66: // KEYCODE_ENTER
	    case 23: // KEYCODE_DPAD_CENTER
		scrubEvent = owner.onActiveChanged;
		// Acts only on key release (action 1) while the controls are active. Presses, or keys
		// while inactive, are left to default handling.
		if (!owner.active || event.getAction() != 1) {
		    return false;
		}
		onEvent.invoke(new PlayerEvent.LoadingChanged(false));
		owner.scrubJob.cancel(null);
		scrubEvent.invoke(Boolean.FALSE);
		return true;
	    case 19: // KEYCODE_DPAD_UP
	    case 20: // KEYCODE_DPAD_DOWN
		PlayerController.resetControlsTimer(owner);
		// Up and down always restart the hide timer, but are consumed only while the controls are
		// active.
		return owner.active;
	    case 21: // KEYCODE_DPAD_LEFT
	    case 69: // KEYCODE_MINUS
	    case 89: // KEYCODE_MEDIA_REWIND
	    case 22: // KEYCODE_DPAD_RIGHT
	    case 81: // KEYCODE_PLUS
	    case 90: // KEYCODE_MEDIA_FAST_FORWARD
		// BufferUpdate for 21, 69 and 89; else BufferAhead
		Intrinsics.checkNotNull(event);
		seekSpeed = owner.calculateSeekStep(event);
		if (owner.scrubbing) {
		    long pos = owner.scrubStartPosition;
		    long duration = owner.scrubDuration;
		    // A press (action 0) carries the computed step. A release sends step 0 with state
		    // true.
		    if (event.getAction() == 0) {
			i = seekSpeed;
		    }
		    boolean state = event.getAction() != 0;
		    PlayerEvent payload;
		    if (keyCode == 89 || keyCode == 21 || keyCode == 69) {
			payload = new PlayerEvent.BufferUpdate(pos, i, duration, state);
		    } else {
			payload = new PlayerEvent.BufferAhead(pos, i, duration, state);
		    }
		    onEvent.invoke(payload);
		    owner.onActiveChanged.invoke(Boolean.TRUE);
		}
		// Seek keys are always consumed, even when not scrubbing and no event is sent.
		return true;
	    case 126: // KEYCODE_MEDIA_PLAY
		PlayerController.resetControlsTimer(owner);
		// Play while active sends LoadingChanged(false); otherwise it sends Idle.
		if (owner.active) {
		    onEvent.invoke(new PlayerEvent.LoadingChanged(false));
		    return true;
		}
		onEvent.invoke(PlayerEvent.Idle.instance);
		return true;
	    case 127: // KEYCODE_MEDIA_PAUSE
		onEvent.invoke(PlayerEvent.Started.instance);
		PlayerController.resetControlsTimer(owner);
		return true;
	    case 4: // KEYCODE_BACK
	    case 111: // KEYCODE_ESCAPE
		// Like Enter, Back and Escape act only on release while the controls are active.
		if (!owner.active || event.getAction() != 1) {
		    return false;
		}
		onEvent.invoke(new PlayerEvent.LoadingChanged(true));
		PlayerController.resetControlsTimer(owner);
		return true;
	}
    }
}
