/*
 * Maps each tracked event kind to a fixed string in value. Every non-empty value is a
 * slash-separated path that names a category and then a subkey, such as hdcp/state or
 * metric/rcu/batteryLevel.
 */
package dk.soltanex.tracking.agama.custom

enum class EventName(val value: String) {
    NETWORK_DNS("networkConfig/dns"),

    NETWORK_WLAN("networkConfig/wlan"),

    HDCP_STATE("hdcp/state"),

    HDMI_STATE("hdmi/state"),

    HDCP_VERSION("hdcp/version"),

    RCU_CONFIG("rcuConfig/device"),

    RCU_BATTERY("metric/rcu/batteryLevel"),

    USER_DATA("metadata/userData"),

    SESSION_PROGRAM("session/program"),

    RCU_SETTINGS("metadata/customSettings/rcu"),

    AUDIO_SETTINGS("metadata/customSettings/audio"),

    SCREEN_SETTINGS("metadata/customSettings/screen"),

    POWER_SETTINGS("metadata/customSettings/power"),

    SERIAL_NUMBER(""),

    EDID("")
}
