/*
 * Handles a click by hiding the player's controls. It fetches the controller fragment from the
 * player screen and switches its controls off only when the fragment exists and is visible.
 */
package unnamed;

import android.view.View;

import dk.torletro.ott.leanback.player.PlayerFragment;
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment;

public final class MenuClickListener implements View.OnClickListener {
    public final PlayerFragment playerScreen;

    public MenuClickListener(PlayerFragment playerScreen) {
        this.playerScreen = playerScreen;
    }

    @Override
    public final void onClick(View view) {
        PlayerControllerFragment controller = this.playerScreen.getPlayerControllerFragment();
        if (controller != null && controller.isVisible()) {
            controller.setControlsVisible(false);
        }
    }
}
