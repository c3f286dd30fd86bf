/*
 * Declares the TorleTro-specific feature options as a sealed hierarchy of ConfigOption objects,
 * each with a fixed id, description and default value. Its shape matches CommonFeatureConfig.
 */
package dk.soltanex.features.torletro

import androidx.annotation.Keep
import unnamed.ConfigOption

/**
 * T is invariant here, unlike CommonFeatureConfig, so TorleTroFeatureConfig<Boolean> is not a
 * TorleTroFeatureConfig<Any>.
 */
@Keep
sealed class TorleTroFeatureConfig<T>(
    override val id: String,
    override val name: String? = "",
        val description: String,
    override val defaultValue: T,
) : ConfigOption<T> {

    /**
     * All arguments are named and name is omitted, so name takes its empty-string default.
     */
    @Keep
    object ChromecastEnvironment : TorleTroFeatureConfig<String>(
        id = "chromecast_environment",
        description = "PRODUCTION, STAGING, DEVELOP or any value",
        defaultValue = "PRODUCTION",
    )

    @Keep
    object NewNavigationApi : TorleTroFeatureConfig<Boolean>(
        "newNavigationApi",
        "New Navigation API",
        "New navigation API will be used, when this feature flag is enabled.",
        false
    )
}
