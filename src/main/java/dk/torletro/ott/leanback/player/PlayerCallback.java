package dk.torletro.ott.leanback.player;

/**
 * Different callbacks from player
 */
public interface PlayerCallback {

    // Playback events:
    void onPlaybackStarted();
    void onPlaybackPaused();
    void onPlaybackEnded();
    void onTracksChanged();
    void onProgressChanged(long timeFrom, long timeTo);
    void onSessionPlaybackStarted();

    // Ui events:
    void showDialog(String title, String body);
    void showToast(String text);

    // Callbacks ordered from player:
    void launchMainScreen();
    /**
     * These requests come from the player and are carried out by whoever implements this
     * interface.
     */
    void finish();
    void startOver();
    void goToLive();
    void showSubtitlesDialog();
    void showTvGuide();
}
