/*
 * Maps D-pad, media and back keys on the player view to calls on a PlayerController. Events go to
 * getOnSourceChanged(), focus state goes to getOnFocusChanged(), and the hide timer is restarted
 * or cancelled. A true return consumes the key; keys not listed return false, so other handlers
 * still see them.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import dk.torletro.mediaplayer.exoplayer.PlayerEvent;
import kotlin.jvm.internal.Intrinsics;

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
	Intrinsics.checkNotNullParameter(owner, "this$0");
	kotlin.jvm.functions.Function1<PlayerEvent, kotlin.Unit> onEvent = owner.getOnSourceChanged();
	int i = 0;
	kotlin.jvm.functions.Function1 scrubEvent;
	int seekSpeed = 0;
	switch (keyCode) {
	    default:
		return false;
	    case KeyEvent.KEYCODE_ENTER:
	    case KeyEvent.KEYCODE_DPAD_CENTER:
		scrubEvent = owner.getOnFocusChanged();
		// Confirm acts only on key release while the controller has focus; a press, or any key
		// without focus, is left unconsumed.
		if (!owner.getHasFocus() || event.getAction() != KeyEvent.ACTION_UP) {
		    return false;
		}
		onEvent.invoke(new PlayerEvent.LoadingChanged(false));
		owner.getHideTimer().cancel(null);
		scrubEvent.invoke(Boolean.FALSE);
		return true;
	    case KeyEvent.KEYCODE_DPAD_UP:
	    case KeyEvent.KEYCODE_DPAD_DOWN:
		// Up and down restart the hide timer on every action but are consumed only while the
		// controller has focus.
		PlayerController.restartHideTimer(owner);
		return owner.getHasFocus();
	    case KeyEvent.KEYCODE_DPAD_LEFT:
	    case KeyEvent.KEYCODE_MINUS:
	    case KeyEvent.KEYCODE_MEDIA_REWIND:
	    case KeyEvent.KEYCODE_DPAD_RIGHT:
	    case KeyEvent.KEYCODE_PLUS:
	    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		// BufferUpdate for left, minus and rewind; else BufferAhead
		Intrinsics.checkNotNull(event);
		// handleKeyEvent runs for both down and up actions, before the seek check, so it sees
		// every seek key even when seeking is disabled.
		seekSpeed = owner.handleKeyEvent(event);
		if (owner.getSeekEnabled()) {
		    long pos = owner.getScrubStartPosition();
		    long duration = owner.getScrubDuration();
		    // The speed is sent only on ACTION_DOWN; on release i stays 0 and state is true. A
		    // right-key press and release therefore send BufferAhead(pos, speed, duration, false)
		    // and then BufferAhead(pos, 0, duration, true).
		    if (event.getAction() == KeyEvent.ACTION_DOWN) {
			i = seekSpeed;
		    }
		    boolean state = event.getAction() != KeyEvent.ACTION_DOWN;
		    PlayerEvent payload;
		    if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MINUS) {
			payload = new PlayerEvent.BufferUpdate(pos, i, duration, state);
		    } else {
			payload = new PlayerEvent.BufferAhead(pos, i, duration, state);
		    }
		    onEvent.invoke(payload);
		    owner.getOnFocusChanged().invoke(Boolean.TRUE);
		}
		// Seek keys are consumed even when seeking is disabled.
		return true;
	    case KeyEvent.KEYCODE_MEDIA_PLAY:
		PlayerController.restartHideTimer(owner);
		// Play with focus sends LoadingChanged(false); without focus it sends Idle. Both cases
		// consume the key.
		if (owner.getHasFocus()) {
		    onEvent.invoke(new PlayerEvent.LoadingChanged(false));
		    return true;
		}
		onEvent.invoke(PlayerEvent.Idle.INSTANCE);
		return true;
	    case KeyEvent.KEYCODE_MEDIA_PAUSE:
		// Pause sends Started before restarting the timer, and does so on both down and up
		// actions.
		onEvent.invoke(PlayerEvent.Started.INSTANCE);
		PlayerController.restartHideTimer(owner);
		return true;
	    case KeyEvent.KEYCODE_BACK:
	    case KeyEvent.KEYCODE_ESCAPE:
		// Back is consumed only on release with focus, and then sends LoadingChanged(true);
		// otherwise it returns false so other handlers see it.
		if (!owner.getHasFocus() || event.getAction() != KeyEvent.ACTION_UP) {
		    return false;
		}
		onEvent.invoke(new PlayerEvent.LoadingChanged(true));
		PlayerController.restartHideTimer(owner);
		return true;
	}
    }
}
