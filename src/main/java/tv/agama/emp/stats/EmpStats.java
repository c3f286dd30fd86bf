/*
 * Singleton facade over the stats client: init loads the native library, builds an EMPClient,
 * pushes device metadata and starts system analytics. sessionOpen and sessionClose then create and
 * tear down per-playback analytics bound to an ExoPlayer. Most public methods only log an error
 * when init has not succeeded and still act if a client object exists. destroy closes any session,
 * stops system analytics, shuts the client down and clears the flag, so init can run again.
 */
package tv.agama.emp.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import tv.agama.emp.client.Definitions;
import tv.agama.emp.client.EMPClient;
import dk.torletro.ott.leanback.R;

public final class EmpStats
{
    private final String TAG = "EMP EmpStats";

    /**
     * Held weakly so this singleton does not keep the context alive; every get() here assumes the
     * context still exists.
     */
    protected WeakReference<Context> mContext;
    private EMPClient mClient = null;

    private Media3Impl playerAnalytics = null;
    private SysStats systemAnalytics = null;

    private String getDescription() {
        return "plugin:empstats-media3-1.0.7;min empclient:3.10.0.0";
    }

    /**
     * Set only when the client reports isInitialized() == 0, and cleared by destroy.
     */
    private boolean initialized = false;

    private static EmpStats impl = null;

    private EmpStats()
    {
    }

    /**
     * Creates the single instance lazily on first call; every later call returns that same object.
     */
    public static EmpStats getInstance()
    {
        if( impl == null )
        {
            impl = new EmpStats();
        }
        return impl;
    }

    /**
     * init
     *
     * @param application      - remote uri of the server where EMP server can be reached
     * @param level            - instructs EMP server to do debug logging
     * @param applicationVersion - Application version
     * @param playerVersion      - player version
     * @param mediaLibrary        - media library to be used
     */
    public void init(String application, Definitions.LogLevel level,
                     String applicationVersion, String playerVersion, String mediaLibrary,
                     Context context)
    {
        // Passes no environment, so no envArgs overrides apply: location and mobileNetAdv stay
        // true and all device fields come from the defaults in setDeviceMetadata.
        init(application, level, applicationVersion, playerVersion, mediaLibrary, context, null, null);
    }

    /**
     * init
     *
     * @param application      - remote uri of the server where EMP server can be reached
     * @param level            - instructs EMP server to do debug logging
     * @param applicationVersion - Application version
     * @param playerVersion      - player version
     * @param mediaLibrary        - media library to be used
     */
    @SuppressLint("UnsafeOptInUsageError")
    public void init(String application, Definitions.LogLevel level,
                     String applicationVersion, String playerVersion, String mediaLibrary,
                     Context context, String env, HashMap<String, Object> envArgs)
    {
        // A second init is ignored; to reinitialize, call destroy first.
        if (initialized)
        {
            Log.w(TAG, "Already initialized.");
            return;
        }

        /**
         * Load library
         * */
        try
        {
            // Any Throwable here, for example an UnsatisfiedLinkError, ends init with initialized
            // still false and no client.
            Runtime.getRuntime().loadLibrary("empcomm-combined");
            Log.i(TAG, "Successfully loaded EMP client");
        }
        catch (Throwable e)
        {
            Log.e(TAG, "Failed to load EMP client. Throwable: " + e);
            return;
        }

        Log.i(TAG, "Initializing." + getDescription());

        Log.i(TAG, "env: " + env);
        Log.i(TAG, "envArgs: " + envArgs);

        // Defaults kept when a key is absent or its value has the wrong type; null strings are
        // later filled in by setDeviceMetadata.
        Boolean location = true;
        Boolean mobileNetAdv = true;
        String deviceId = null;
        String deviceMac = null;
        String deviceType = null;
        String deviceModel = null;
        String middleware = null;
        String middlewareVersion = null;

        // Load extra arguments
        if (env != null && envArgs != null) {
            // env is matched case-insensitively: "android" reads every key, "fireos" reads only
            // deviceId, and any other value ignores envArgs.
            if (env.toLowerCase().equals("android")) {
                // Location
                if (envArgs.containsKey("location") && envArgs.get("location") instanceof Boolean)
                {
                    location = (Boolean) envArgs.get("location");
                    Log.d(TAG, "load envArgs: location: " + location);
                }
                // Mobile Networks Advanced
                if (envArgs.containsKey("mobileNetAdv") && envArgs.get("mobileNetAdv") instanceof Boolean)
                {
                    mobileNetAdv = (Boolean) envArgs.get("mobileNetAdv");
                    Log.d(TAG, "load envArgs: mobileNetAdv: " + mobileNetAdv);
                }
                // Device Id
                if (envArgs.containsKey("deviceId") && envArgs.get("deviceId") instanceof String)
                {
                    deviceId = (String) envArgs.get("deviceId");
                    Log.d(TAG, "load envArgs: deviceId: " + deviceId);
                }
                // Device MAC
                if (envArgs.containsKey("deviceMac") && envArgs.get("deviceMac") instanceof String)
                {
                    deviceMac = (String) envArgs.get("deviceMac");
                    Log.d(TAG, "load envArgs: deviceMac: " + deviceMac);
                }
                // Device Type
                if (envArgs.containsKey("deviceType") && envArgs.get("deviceType") instanceof String)
                {
                    deviceType = (String) envArgs.get("deviceType");
                    Log.d(TAG, "load envArgs: deviceType: " + deviceType);
                }
                // Device Model
                if (envArgs.containsKey("deviceModel") && envArgs.get("deviceModel") instanceof String)
                {
                    deviceModel = (String) envArgs.get("deviceModel");
                    Log.d(TAG, "load envArgs: deviceModel: " + deviceModel);
                }
                // Middleware
                if (envArgs.containsKey("middleware") && envArgs.get("middleware") instanceof String &&
                    envArgs.containsKey("middlewareVersion") && envArgs.get("middlewareVersion") instanceof String)
                {
                    middleware = (String) envArgs.get("middleware");
                    middlewareVersion = (String) envArgs.get("middlewareVersion");
                    Log.d(TAG, "load envArgs: middleware & middlewareVersion: " + middleware + ", " + middlewareVersion);
                }
            } else if (env.toLowerCase().equals("fireos")) {
                // Device Id
                if (envArgs.containsKey("deviceId") && envArgs.get("deviceId") instanceof String)
                {
                    deviceId = (String) envArgs.get("deviceId");
                    Log.d(TAG, "load envArgs: deviceId: " + deviceId);
                }
            }
        }

        /**
         * Create EMP client
         * */
        try
        {
            // Reached only while not initialized, yet a failed earlier init can leave a client or
            // system analytics behind, so those are torn down first.
            if (this.mClient != null || systemAnalytics != null)
            {
                destroy();
            }
            this.mClient = new EMPClient(application, level);
            // The context must be stored before setDeviceMetadata, which reads it through
            // mContext.
            mContext = new WeakReference<>(context);

            if (mClient != null) {
                /**
                 * Set EMP device metadata
                 * */
                if (middlewareVersion != null) {
                    // Arguments bind by position, so the method's application, applicationVersion
                    // and playerVersion parameters receive applicationVersion, playerVersion and
                    // middlewareVersion here, or mediaLibrary in the else branch.
                    setDeviceMetadata(applicationVersion, playerVersion, middlewareVersion, deviceId, deviceMac, deviceType, deviceModel, middleware);
                } else {
                    setDeviceMetadata(applicationVersion, playerVersion, mediaLibrary, deviceId, deviceMac, deviceType, deviceModel, middleware);
                }

                // Created even when the isInitialized check below fails, which leaves both objects
                // set for the next init or destroy to clean up.
                systemAnalytics = new SysStats(location, mobileNetAdv, mClient, context);

                // Only a result of 0 counts as success; any other value leaves initialized false.
                if (this.mClient.isInitialized() == 0)
                {
                    Log.i(TAG, "Initialization done");
                    initialized = true;
                }

                // With middleware, PLAYER metadata already names the middleware, so the media
                // library name and the player type are sent as separate events.
                if (middleware != null && middlewareVersion != null) {
                    this.mClient.event("metadata/playerVersion", mediaLibrary);
                    this.mClient.event("metadata/player", "AndroidXMedia3");
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "EmpStats failed to initialize, ex: " + e.getMessage());
        }
    }

    /**
     * When neither an id nor a MAC is given, a random UUID is stored once in private shared
     * preferences and read back on every run. The first run generates and saves it, and later runs
     * find the key and reuse it, so a device keeps the same id across restarts.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private void setDeviceMetadata(String application, String applicationVersion, String playerVersion, String deviceId, String deviceMac, String deviceType,String deviceModel, String middleware) {
        /**
         * Set device metadata
         * */
        if (deviceId == null && deviceMac == null) {
            SharedPreferences sharedPref = mContext.get().getSharedPreferences(mContext.get().getString(R.string.empStatsPref), Context.MODE_PRIVATE);
            if (!sharedPref.contains(mContext.get().getString(R.string.deviceId))) {
                deviceId = UUID.randomUUID().toString();
                Log.d(TAG, "No deviceId found, generated a new one: " + deviceId);
                sharedPref.edit().putString(mContext.get().getString(R.string.deviceId), deviceId).apply();
            }
            Log.d(TAG, "Obtaining deviceId from sharedPreferences");
            // Reading back right after apply() works because apply updates the in-memory
            // preferences at once; the "" default applies only if the key is absent.
            deviceId = sharedPref.getString(mContext.get().getString(R.string.deviceId),"");
        }

        if (this.mClient != null) {
            /**
             * Device metadata
             * */
            if (deviceId != null) {
                Log.i(TAG, "Using deviceId: " + deviceId);
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_ID, deviceId);
            }
            if (deviceMac != null) {
                Log.i(TAG, "Using deviceMac: " + deviceMac);
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.STB_MAC, deviceMac);
            }
            // A null type or model falls back to the detected device type or Build.MODEL.
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_TYPE, deviceType == null ? EmpUtils.getDeviceType(mContext.get()) : deviceType);
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MANUFACTURER, Build.MANUFACTURER);
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MODEL, deviceModel == null ? Build.MODEL : deviceModel);

            // IP Addresss
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_IP, EmpUtils.getIpAddress());

            // Device OS
            if (mContext != null && mContext.get().getPackageManager().hasSystemFeature("amazon.hardware.fire_tv"))
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS, "Fire OS");
            else
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS, "Android");

            // The OS value depends on the fire_tv system feature check above.
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS_VERSION, Build.VERSION.RELEASE);

            // Application & version
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION, application);
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION_VERSION, applicationVersion);

            // Player & version
            if (middleware == null)
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER, "AndroidXMedia3");
            else
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER, middleware);
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER_VERSION, playerVersion);

            // Integration version and builddate
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_VERSION, "empstats-media3-1.0.7-r11");
            this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_BUILDDATE, "2024-10-21 12:38:39");
        }
    }

    /**
     * Uses the normal shutdown type.
     */
    public void destroy()
    {
        destroy(Definitions.ShutdownType.NORMAL_SHUTDOWN);
    }

    /**
     * Teardown runs even when not initialized: session, then system analytics, then client. The
     * client reference and the flag are cleared even if shutdown throws.
     */
    public void destroy(final Definitions.ShutdownType shutdownType)
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }

        /** Close *potential* session */
        sessionClose();

        /** Destroy system analytics */
        if( systemAnalytics != null )
        {
            systemAnalytics.destroy();
            systemAnalytics = null;
        }

        /** Destroy client */
        try
        {
            if( this.mClient != null )
            {
                this.mClient.shutdown(shutdownType);
                Log.i(TAG, "destroyed client with type: "+shutdownType);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "destroy failed, ex: " + e.getMessage());
        }
        this.mClient = null;

        initialized = false;
    }

    /**
     * Can return null before init or after destroy.
     */
    public EMPClient getEmpClient()
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }

        return mClient;
    }

    @UnstableApi
    public void sessionOpen(final String uri,
                            final Definitions.AssetType assetType,
                            final String asset,
                            final ExoPlayer player )
    {
        // The content type comes from the extension of the last path segment; for example,
        // "/live/index.m3u8" gives "index.m3u8", which Util.inferContentType maps to HLS.
        final int contentType = Util.inferContentType(Uri.parse(uri).getLastPathSegment());
        sessionOpen(uri, assetType, asset, player, contentType);
    }

    public void sessionOpen(final String uri,
                            final Definitions.AssetType assetType,
                            final String asset,
                            final ExoPlayer player,
                            final int contentType )
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }

        /** Destroy potential existing playerAnalytics */
        if( playerAnalytics != null)
        {
            playerAnalytics.destroy();
            playerAnalytics = null;
        }

        try
        {
            if( this.mClient != null )
            {
                /** Define a simple session of ABR type for the given uri */
                this.mClient.simpleAbrSession(uri, assetType, asset);

                /** Create player analytics. player can be null */
                playerAnalytics = new Media3Impl( mContext.get(), this.mClient, player, contentType,
                                                  assetType == Definitions.AssetType.LIVE );

                Log.i(TAG, "sessionOpen, uri: " + uri
                        + ", assetType" + assetType
                        + ", asset: " + asset);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "sessionOpen failed, uri: " + uri
                    + ", assetType: " + assetType.toString()
                    + ", asset: " + asset
                    + ", player: " + (player!=null)
                    + ", ex: " + e.getMessage());
        }
    }

    /**
     * Safe to call with no open session, which destroy relies on; errors are logged, not thrown.
     */
    public void sessionClose()
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }

        /** Destroy player analytics */
        if( playerAnalytics != null)
        {
            playerAnalytics.destroy();
            playerAnalytics = null;
        }

        /** Close session */
        try
        {
            if( this.mClient != null )
            {
                this.mClient.exitSession();

                Log.i(TAG, "sessionClose");
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "sessionClose failed, ex: " + e.getMessage());
        }
    }

    /**
     * Errors from the client are logged and swallowed; the String overload below behaves the same.
     */
    public void setSessionMetadata(Definitions.SessionMetadata key, int value)
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }
        try
        {
            if( this.mClient != null )
            {
                this.mClient.setSessionMetadata(key,value);
                Log.i(TAG, "setSessionMetadata, key: " + key
                        + ", value" + value);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "setSessionMetadata failed, key: " + key.toString()
                    + ", value: " + value
                    + ", ex: " + e.getMessage());
        }
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, String value)
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }
        try
        {
            if( this.mClient != null )
            {
                this.mClient.setSessionMetadata(key,value);
                Log.i(TAG, "setSessionMetadata, key: " + key
                        + ", value" + value);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "setSessionMetadata failed, key: " + key.toString()
                    + ", value: " + value
                    + ", ex: " + e.getMessage());
        }
    }

    /**
     * Set user account Id
     * */
    public void setUserAccountId(String id)
    {
        if( !initialized )
        {
            Log.e(TAG, "EmpStats not initialized");
        }
        try
        {
            if( this.mClient != null )
            {
                // The account id is stored as device metadata, not session metadata, so it is not
                // tied to a single playback session.
                this.mClient.setDeviceMetadata(Definitions.DeviceMetadata.USER_ACCOUNT_ID,id);
                Log.i(TAG, "setUserAccountId, id: " + id);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "setUserAccountId failed, id: " + id
                    + ", ex: " + e.getMessage());
        }
    }

    public boolean isInitialized()
    {
        return initialized;
    }
}
