// Stand-in for tv.agama.emp.client.Definitions of the Agama EMP client library (not served by any registry): only the constants called.
package tv.agama.emp.client;

public final class Definitions {
    private Definitions() {
    }

    public enum LogLevel {
    }

    public enum AssetType {
        LIVE,
        VOD
    }

    public enum ShutdownType {
        NORMAL_SHUTDOWN
    }

    public enum SessionMetadata {
        MANIFEST_URI,
        NUMBER_OF_CONTENT_PROFILES
    }

    public enum DeviceMetadata {
        APPLICATION,
        APPLICATION_VERSION,
        DEVICE_ID,
        DEVICE_IP,
        DEVICE_MANUFACTURER,
        DEVICE_MODEL,
        DEVICE_OS,
        DEVICE_OS_VERSION,
        DEVICE_TYPE,
        EMPCLIENT_INTEGRATION_BUILDDATE,
        EMPCLIENT_INTEGRATION_VERSION,
        PLAYER,
        PLAYER_VERSION,
        STB_MAC,
        USER_ACCOUNT_ID
    }

    public enum Measurement {
        BUFFER_LENGTH,
        BYTES_RECEIVED,
        HTTP_REQUEST_STATUS_CODE_1XX,
        HTTP_REQUEST_STATUS_CODE_2XX,
        HTTP_REQUEST_STATUS_CODE_3XX,
        HTTP_REQUEST_STATUS_CODE_4XX,
        HTTP_REQUEST_STATUS_CODE_5XX,
        NUMBER_OF_FRAMES_DROPPED,
        PLAYBACK_POSITION,
        SEGMENT_PROFILE_BITRATE,
        SEGMENT_PROFILE_NUMBER,
        SEGMENT_READ_BITRATE
    }

    public enum ViewStates {
        FAILED,
        PAUSED,
        PLAYING,
        SEEK,
        STALLED
    }
}
