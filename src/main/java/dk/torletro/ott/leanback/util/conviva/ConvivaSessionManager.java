/*
 * Keeps one process-wide Conviva client, at most one monitoring session and the PlayerStateManager
 * attached to it, all in static fields shared by every caller. initClient must run first. The
 * session, event and player-state methods check initialized and client, and they log and return if
 * initClient has not succeeded. createConvivaSession ends any open session before creating a new
 * one and attaching a lazily built PlayerStateManager. cleanupConvivaSession or a fatal
 * reportError ends the session again, resetting sessionKey to -1 and releasing the manager;
 * failures in these SDK calls are logged rather than thrown.
 */
package dk.torletro.ott.leanback.util.conviva;

import android.content.Context;
import android.util.Log;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;

import java.util.Map;

/**
 * Holds the Conviva client and the single active monitoring session with its player state manager.
 */
public class ConvivaSessionManager {

    private static final String PLAYER = "Android TV player";
    private static final String customerKey = "YOUR_CONVIVA_CUSTOMER_KEY";

    /**
     * Set to true only after the client has been constructed, so a failed initClient can be
     * retried by calling it again.
     */
    private static boolean initialized = false;
    private static Client client = null;
    /**
     * -1 marks that no session is open; createConvivaSession stores the key the client returns and
     * cleanup puts -1 back.
     */
    private static int sessionKey = -1;
    private static SystemFactory androidSystemFactory;
    /**
     * Built lazily by getPlayerStateManager and set back to null on release, so the setters use
     * its null check to tell whether a player is attached.
     */
    private static PlayerStateManager playerStateManager;

    public static void initClient(Context context) {
        try {
            // Calls after a successful initialization do nothing, so the client and system factory
            // are built once per process.
            if (!initialized) {
                SystemInterface androidSystemInterface = AndroidSystemInterfaceFactory.build(context);
                SystemSettings systemSettings = new SystemSettings();
                systemSettings.logLevel = SystemSettings.LogLevel.NONE;
                systemSettings.allowUncaughtExceptions = false;
                androidSystemFactory = new SystemFactory(androidSystemInterface, systemSettings);

                ClientSettings clientSettings = new ClientSettings(customerKey);
                clientSettings.heartbeatInterval = 20;
                clientSettings.gatewayUrl = "https://cws.conviva.com";
                client = new Client(clientSettings, androidSystemFactory);
                initialized = true;
            }
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to initialize LivePass", ex);
        }
    }

    public static PlayerStateManager getPlayerStateManager() {
        // The manager is built from the system factory created in initClient, so this needs
        // initClient to have succeeded first.
        if (playerStateManager == null) {
            playerStateManager = new PlayerStateManager(androidSystemFactory);
        }

        return playerStateManager;
    }

    public static void releasePlayerStateManager() {
        try {
            if (playerStateManager != null) {
                playerStateManager.release();
                // Nulling the field makes the next getPlayerStateManager build a fresh manager
                // instead of returning the released one.
                playerStateManager = null;
            }
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to release playerStateManager");
        }
    }

    public static void createConvivaSession(ContentMetadata metadata) {
        if (!initialized || client == null) {
            Log.e(PLAYER, "Unable to create session since client not initialized");
            return;
        }
        try {
            // Only one session is tracked, so an open one is ended and its manager released before
            // the new key overwrites sessionKey.
            if (sessionKey != -1) {
                // Cleanup old session and release the playerstatemanager object
                cleanupConvivaSession();
                releasePlayerStateManager();
            }
        } catch (Exception ex) {
            Log.e(PLAYER, "Unable to cleanup session: " + ex.toString());
        }

        try {
            // If createSession throws, sessionKey keeps its value, which is -1 after the cleanup
            // above, so later calls act as if no session is open.
            sessionKey = client.createSession(metadata);
            // Create the player state manager and attach the player
            client.attachPlayer(sessionKey, getPlayerStateManager());
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to create session");
        }
    }

    public static void updateContentMetadata(ContentMetadata metadata) {
        if (!initialized || client == null) {
            Log.e(PLAYER, "Unable to create session since client not initialized");
            return;
        }
        try {
            client.updateContentMetadata(sessionKey, metadata);
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to update metadata");
        }
    }

    public static void cleanupConvivaSession() {
        if (!initialized || client == null) {
            Log.w(PLAYER, "Unable to clean session since client not initialized");
            return;
        }
        // With no open session there is nothing to clean up, and the manager is left as it is.
        if (sessionKey == -1) {
            return;
        }
        Log.d(PLAYER, "cleanup session: " + sessionKey);
        try {
            client.cleanupSession(sessionKey);
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to cleanup", ex);
        }
        // sessionKey is reset and the manager released even when cleanupSession threw, so local
        // state always returns to having no session.
        sessionKey = -1;
        releasePlayerStateManager();
    }

    public static void sendCustomEvent(String eventName, Map<String, Object> attributes) {
        if (!initialized || client == null) {
            Log.e(PLAYER, "Unable to report error since client not initialized");
            return;
        }
        try {
            client.sendCustomEvent(sessionKey, eventName, attributes);
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to send custom event", ex);
        }

    }

    /**
     * When endSession is true, the error is sent as FATAL and the session is cleaned up.
     * The cleanup also resets sessionKey and releases the player state manager.
     */
    public static void reportError(String errorMessage, boolean endSession) {
        if (!initialized || client == null) {
            Log.e(PLAYER, "Unable to report error since client not initialized");
            return;
        }
        // An endSession of false reports a WARNING and keeps the session; true reports FATAL and
        // then ends it.
        Client.ErrorSeverity errorSeverity = !endSession ? Client.ErrorSeverity.WARNING : Client.ErrorSeverity.FATAL;
        try {
            client.reportError(sessionKey, errorMessage, errorSeverity);
            // The cleanup runs only after reportError returns normally; if reporting throws, the
            // session stays open.
            if (endSession) {
                cleanupConvivaSession();
            }
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to report error");
        }
    }

    public static void setPlayerState(PlayerStateManager.PlayerState newState) {
        // These setters need an attached manager, that is, a session created by
        // createConvivaSession and not yet cleaned up.
        if (!initialized || client == null || playerStateManager == null) {
            Log.e(PLAYER, "Unable to set playerstate since client or playerstatemanager not initialized");
            return;
        }
        try {
            playerStateManager.setPlayerState(newState);
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to set playerstate", ex);
        }
    }

    public static void setBitrate(int bitrate) {
        if (!initialized || client == null || playerStateManager == null) {
            Log.e(PLAYER, "Unable to update bitrate since client or playerstatemanager not initialized");
            return;
        }
        try {
            playerStateManager.setBitrateKbps(bitrate);
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to update bitrate", ex);
        }
    }

    public static void setPlayerSeekStart(long millis) {
        if (!initialized || client == null || playerStateManager == null) {
            Log.e(PLAYER, "Unable to set player seek start since client or playerstatemanager not initialized");
            return;
        }
        try {
            // Milliseconds are truncated to whole seconds before the cast, e.g. 90500 ms becomes
            // 90.
            playerStateManager.setPlayerSeekStart((int) (millis / 1000));
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to set player seek start", ex);
        }
    }

    public static void setPlayerSeekEnd() {
        if (!initialized || client == null || playerStateManager == null) {
            Log.e(PLAYER, "Unable to set player seek end since client or playerstatemanager not initialized");
            return;
        }
        try {
            playerStateManager.setPlayerSeekEnd();
        } catch (Exception ex) {
            Log.e(PLAYER, "Failed to set player seek end", ex);
        }
    }
}
