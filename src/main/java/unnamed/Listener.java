package unnamed;

/**
 * Callback pair, notified once when something starts and once when it stops.
 */
public interface Listener {

    void onStart();

    void onStop();
}
