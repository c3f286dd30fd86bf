/*
 * Forwards each key event from the source to the key handler and returns whether the handler
 * consumed it.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventListener implements KeyEventSource.Listener {
    public final KeyHandler keyHandler;

    public KeyEventListener(KeyHandler activityKeyHandler) {
        this.keyHandler = activityKeyHandler;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return keyHandler.handleKeyEvent(keyEvent);
    }
}
