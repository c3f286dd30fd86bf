/*
 * Defines a fixed, sealed set of feature-flag options, each a singleton object that supplies an
 * id, a display name, a description and a typed default value. Because the class is sealed, every
 * option is declared in this file, so callers can enumerate or exhaustively match them. Most
 * defaults are JSON text that other code must parse; the top menu default has the same shape that
 * TopMenuRemoteData reads. Each object is marked @Keep so shrinking tools retain it.
 */
package dk.ralteza.settings.features

import androidx.annotation.Keep
import unnamed.ConfigOption

/**
 * T ties each option's defaultValue to its flag type; id, name and defaultValue fulfil
 * ConfigOption, while description exists only on this class.
 */
sealed class SmartTvFeatureConfig<T>(
    override val id: String,
    override val name: String,
    val description: String,
    override val defaultValue: T,
) : ConfigOption<T> {

    /**
     * Boolean flag that is on unless something overrides the default.
     */
    @Keep
    object NewNavigationApi :
        SmartTvFeatureConfig<Boolean>(
            id = "newNavigationApi",
            name = "New Navigation API",
            description = "New navigation API will be used, when this feature flag is enabled.",
            defaultValue = true,
        )

    /**
     * The description says the value is a ';'-separated list of candidate titles; the default
     * contains no ';', so it yields a single title.
     */
    @Keep
    object GoogleSignInNotificationTitles :
        SmartTvFeatureConfig<String>(
            id = "google_sign_in_notification_titles",
            name = "Google Sign-In Notification Titles",
            description = "Defines the possible list of strings (; separated) for title of google sign-in notification." +
                    " It helps figuring out whether user has google account on their device while " +
                    "using ExampleTv launcher.",
            defaultValue = "Sign in to Google",
        )

    /**
     * JSON object whose items array lists entries with guid, label and visible, and array order
     * gives display order. The default has eight entries, six visible and two (Børn, Kanaler)
     * hidden; FRONT_PAGE and EXTERNAL_APPS are word tokens in guid rather than identifier-style
     * values.
     */
    @Keep
    object TopMenuConfiguration :
        SmartTvFeatureConfig<String>(
            id = "top_menu_configuration",
            name = "Top Menu Configuration",
            description = "Defines the top menu items and the order of appearance",
            defaultValue = "{\"items\":" +
                    "[{\"guid\":\"13dca0d7-41b4-407e-af86-18c12aa4e237\",\"label\":\"Søg\",\"visible\":true}," +
                    "{\"guid\":\"FRONT_PAGE\",\"label\":\"Hjem\",\"visible\":true}," +
                    "{\"guid\":\"1b5967f3-403a-44c7-b9ad-19d8b331f69e\",\"label\":\"Tv\",\"visible\":true}," +
                    "{\"guid\":\"4ad7a29c-d21a-4251-a010-91c700b101e5\",\"label\":\"Film\",\"visible\":true}," +
                    "{\"guid\":\"b2fd8216-0eee-4449-9445-c8f439ec1d6a\",\"label\":\"Serier\",\"visible\":true}," +
                    "{\"guid\":\"fcfdf71a-e1bc-4e81-949c-882564ca108b\",\"label\":\"Børn\",\"visible\":false}," +
                    "{\"guid\":\"b2fd58216-0eee-41449-9445-c8f439ec1d6a\",\"label\":\"Kanaler\",\"visible\":false}," +
                    "{\"guid\":\"EXTERNAL_APPS\",\"label\":\"Apps\",\"visible\":true}]}",
        )

    /**
     * JSON with one iconBaseUrl and an items array where each entry has a class and a data object
     * whose keys depend on the class: ACTIVITY_NAVIGATION carries activityName, MAIN_NAVIGATION
     * carries guid, and PAGE_LINK carries configurationLabel plus guid. Each iconUrl is only a
     * file name. PAGE_LINK entries can share a guid (Sport and Nyheder, Lejefilm and Mine
     * favoritter) and differ only by configurationLabel. Of the eleven default items, only Profile
     * is not visible, and Kanaler and Børn are visible here though hidden in the top menu default.
     */
    @Keep
    object ShortcutsConfiguration :
        SmartTvFeatureConfig<String>(
            id = "shortcuts_configuration",
            name = "Shortcuts Configuration",
            description = "Defines the shortcut items and the order of appearance",
            defaultValue = "{\"iconBaseUrl\":" +
                    "\"https://share.smarttv.entertainment.vendor.example/android/shortcuts/icons/\"," +
                    "\"items\":" +
                    "[" +
                    "{\"class\":\"ACTIVITY_NAVIGATION\"," +
                    "\"data\":{\"activityName\":\"TvGuide\",\"iconUrl\":\"epg.png\"," +
                    "\"label\":\"Tv-guide\",\"visible\":true}}," +
                    "{\"class\":\"MAIN_NAVIGATION\"," +
                    "\"data\":{\"guid\":\"b2fd58216-0eee-41449-9445-c8f439ec1d6a\"," +
                    "\"iconUrl\":\"channels.png\",\"label\":\"Kanaler\",\"visible\":true}}," +
                    "{\"class\":\"MAIN_NAVIGATION\"," +
                    "\"data\":{\"guid\":\"fcfdf71a-e1bc-4e81-949c-882564ca108b\"," +
                    "\"iconUrl\":\"born.png\",\"label\":\"Børn\",\"visible\":true}}," +
                    "{\"class\":\"PAGE_LINK\"," +
                    "\"data\":{\"configurationLabel\":\"sport\"," +
                    "\"guid\":\"1b5967f3-403a-44c7-b9ad-19d8b331f69e\",\"iconUrl\":\"sport.png\"," +
                    "\"label\":\"Sport\",\"visible\":true}}," +
                    "{\"class\":\"PAGE_LINK\"," +
                    "\"data\":{\"configurationLabel\":\"nyheder\"," +
                    "\"guid\":\"1b5967f3-403a-44c7-b9ad-19d8b331f69e\"," +
                    "\"iconUrl\":\"news.png\",\"label\":\"Nyheder\",\"visible\":true}}," +
                    "{\"class\":\"ACTIVITY_NAVIGATION\"," +
                    "\"data\":{\"activityName\":\"Recordings\"," +
                    "\"iconUrl\":\"optagelser.png\",\"label\":\"Mine optagelser\",\"visible\":true}}," +
                    "{\"class\":\"PAGE_LINK\"," +
                    "\"data\":{\"configurationLabel\":\"lejede film\"," +
                    "\"guid\":\"735594b7-4a27-4298-9866-c64eca88e846\",\"iconUrl\":\"lejefilm.png\"," +
                    "\"label\":\"Lejefilm\",\"visible\":true}}," +
                    "{\"class\":\"PAGE_LINK\"," +
                    "\"data\":{\"configurationLabel\":\"favoritter\"," +
                    "\"guid\":\"735594b7-4a27-4298-9866-c64eca88e846\"," +
                    "\"iconUrl\":\"favoritter.png\",\"label\":\"Mine favoritter\",\"visible\":true}}," +
                    "{\"class\":\"ACTIVITY_NAVIGATION\"," +
                    "\"data\":{\"activityName\":\"ChannelShop\"," +
                    "\"iconUrl\":\"mix.png\",\"label\":\"Vælg kanaler og streaming\",\"visible\":true}}," +
                    "{\"class\":\"ACTIVITY_NAVIGATION\"," +
                    "\"data\":{\"activityName\":\"Tips\"," +
                    "\"iconUrl\":\"tips.png\",\"label\":\"Tips & Tricks\",\"visible\":true}}," +
                    "{\"class\":\"ACTIVITY_NAVIGATION\"," +
                    "\"data\":{\"activityName\":\"Profile\"," +
                    "\"iconUrl\":\"profile.png\",\"label\":\"Profile\",\"visible\":false}}" +
                    "]" +
                    "}",
        )

    /**
     * JSON mapping four device-type keys to two booleans, point_shop and change_subscription; in
     * the default only android_fire_tv has both set to false. trimMargin only alters lines that
     * start with the margin prefix, so this one-line value passes through as written.
     */
    @Keep
    object WebChannelShopFlow :
        SmartTvFeatureConfig<String>(
            id = "webChannelShopFlow",
            name = "Web Channel shop flow ",
            description = "This flag is used to decide whether to show web channel shop or QR code depending on device type and flow (change subscription).",
            defaultValue = """{"android_tv":{"point_shop":true,"change_subscription":true},"android_streamer":{"point_shop":true,"change_subscription":true},"android_audio_box":{"point_shop":true,"change_subscription":true},"android_fire_tv":{"point_shop":false,"change_subscription":false}}""".trimMargin()
        )

}
