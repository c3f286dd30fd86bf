package unnamed;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final PlayerScreen playerScreen;

    public MenuClickListener(PlayerScreen playerScreen) {
        this.playerScreen = playerScreen;
    }

    /**
     * This only hides the controller. A null controller, or one already hidden, makes the click a
     * no-op.
     */
    @Override
    public final void onClick(View view) {
        PlaybackController controller = this.playerScreen.getPlaybackController();
        if (controller != null && controller.isShowing()) {
            controller.hide();
        }
    }
}
