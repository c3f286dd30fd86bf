/*
 * Declares the shared feature options as a sealed hierarchy of singleton objects, each a
 * ConfigOption with a fixed id, display name, description and typed default value. The id strings
 * are lookup keys, so each must be unique and must match the remote key exactly. Casing varies
 * between them: pollingInterval is camelCase, while most ids are snake_case.
 */
package dk.soltanex.features.domain

import androidx.annotation.Keep
import unnamed.ConfigOption

/**
 * T is declared out, so CommonFeatureConfig<Boolean> can be used where CommonFeatureConfig<Any> is
 * expected. name defaults to an empty string but description has no default, which is why entries
 * such as ChannelShopName pass description and defaultValue by name.
 */
@Keep
sealed class CommonFeatureConfig<out T>(
        override val id: String,
        override val name: String? = "",
        val description: String,
        override val defaultValue: T,
) : ConfigOption<T> {

    @Keep
    object ChannelShopName :
            CommonFeatureConfig<String>(
                    "channel_shop_name",
                    description = "Defines channel shop name, default is Vælg kanaler & streamingtjenester",
                    defaultValue = "Vælg kanaler & streamingtjenester"
            )

    /**
     * Its id "fallback" is the one entry the refresher also writes into debug overrides.
     */
    @Keep
    object Fallback : CommonFeatureConfig<Boolean>(
            "fallback",
            "Fallback",
            "When fallback turned on in test environment, This flag can be used to  turn on/off fallback on debug build in order to continue working on the app.",
            false
    )

    @Keep
    object ForceLogout : CommonFeatureConfig<Boolean>(
            "force_logout",
            "Force Logout",
            "When enabled force logout is shown in settings",
            true
    )

    /**
     * The default is a single space rather than an empty string. TestLicenseServer and
     * TestStreamUrl use the same default.
     */
    @Keep
    object ForceLogoutUrl : CommonFeatureConfig<String>(
            "force_logout_url",
            "Force Logout",
            "When enabled force logout is shown in settings",
            " "
    )

    /**
     * Splitting the default on ';' gives thirteen labels. The string has no trailing semicolon, so
     * there is no empty last label.
     */
    @Keep
    object FrontPageSlings : CommonFeatureConfig<String>(
            "front_page_v1_slings",
            description = "Semi colon delimiter string with label names of the slings we should show",
            defaultValue = "Mest sete på tv lige nu;Se videre;Mine tv kanaler;Spritnye film;Populære programmer;Favoritter;TorleTro Originals;Pagelinks;Redaktionen anbefaler;Netop ankommet;Fantastisk underholdning til dig. Fra TorleTro;De største programmer på DRTV lige nu;Udvalgte kanaler"
    )

    @Keep
    object MinimumVersionCode : CommonFeatureConfig<Int>(
            "minimum_version_code",
            "Minimum Version Code",
            "The minimum version code that people can use without being forced to update",
            120060200
    )

    @Keep
    object MovieRentals : CommonFeatureConfig<Boolean>(
            "movie_rentals",
            description = "Set to true/false to decide whether or not it should be possible to rent a movie within the app",
            defaultValue = false
    )

    @Keep
    object PlayApi : CommonFeatureConfig<Boolean>(
            "play_api",
            "Play.Api",
            "Enables unified endpoint for stream url, concurrency and devices api.",
            true
    )

    /**
     * The value is a Double in hours, so the 24.0 default is one day and 0.5 would be thirty
     * minutes.
     */
    @Keep
    object PollingInterval : CommonFeatureConfig<Double>(
            "pollingInterval",
            "Polling Interval",
            "Polling ConfigCat properties interval in hours",
            24.0
    )

    @Keep
    object TestLicenseServer : CommonFeatureConfig<String>(
            "test_license_server",
            "License Server",
            "Test a DRM key server in a debug app",
            " "
    )

    @Keep
    object TestStreamUrl : CommonFeatureConfig<String>(
            "test_stream_url",
            "Test Stream Url",
            "Play a custom stream URL in a debug app",
            " "
    )

    /**
     * Held as a dotted version string, unlike MinimumVersionCode, which is an Int.
     */
    @Keep
    object TombStoningVersion : CommonFeatureConfig<String>(
            "tomb_stoning_version",
            "Tomb Stoning Version",
            "decides from which app version and backwards we tombstone",
            "0.0.0"
    )
}
