/*
 * Resolves a fixed list of supported config options into remote config values for the current user
 * through a ConfigCat-backed data source. featureConfigs builds one user from the user id and
 * device attributes, calls fetchSnapshot, then resolves each option in list order with
 * createRemoteConfig. That method chooses the lookup from the option's kind or its default value's
 * type. An exception for any single option aborts the whole list.
 */
package dk.soltanex.configcat

import com.configcat.Client
import com.configcat.getValue
import unnamed.AsyncDataSource
import unnamed.ConfigCatRemoteConfig
import unnamed.ConfigCatUser
import unnamed.ConfigOption
import unnamed.ContentItem
import unnamed.FeatureConfigClient
import unnamed.UserIdProvider
import unnamed.UserIdProviderImpl

class RemoteFeatureConfigConfigCatClient(
    configCatClient: Client,
    private val supportedFeatureConfigs: List<ConfigOption<Any>>,
    userIdProvider: UserIdProviderImpl,
    private val osVersion: String,
    private val manufacturer: String,
    private val model: String,
    private val device: String,
) : FeatureConfigClient {
    private val configCatClient: AsyncDataSource = configCatClient
    private val userIdProvider: UserIdProvider = userIdProvider
    private val appVersion: String = "13.0.1"
    private val deviceType: String? = null

    /**
     * The user is built before the snapshot fetch, and every option is then read with that same
     * user; the cast to the caller's T is unchecked.
     */
    override suspend fun <T : Any> featureConfigs(): List<ConfigCatRemoteConfig<T>> {
        val user = getUser()
        configCatClient.fetchSnapshot()
        return supportedFeatureConfigs.map {
            createRemoteConfig(user, it)
        } as List<ConfigCatRemoteConfig<T>>
    }

    /**
     * Branch order matters: a ContentItem is matched before its default value's type is examined,
     * so it never reaches the typed branches.
     */
    private suspend fun <T: Any> createRemoteConfig(user: ConfigCatUser, configOption: ConfigOption<out T>): ConfigCatRemoteConfig<Any> {
        return when {
            configOption is ContentItem<*> -> {
                // The fetched value is cast to String and then dropped; the result carries the
                // item's id and model instead.
                configCatClient.getValue(
                    configOption.id,
                    configOption.defaultContent,
                    user,
                ) as String
                ConfigCatRemoteConfig(
                    configOption.id,
                    configOption.model,
                )
            }
            configOption.defaultValue is Boolean -> {
                ConfigCatRemoteConfig(
                    id = configOption.id,
                    value = configCatClient.getValue(
                        configOption.id,
                        configOption.defaultValue,
                        user,
                    ) as Boolean,
                )
            }
            configOption.defaultValue is String -> {
                // A blank remote value falls back to the default, so a remote "  " with default
                // "on" yields "on", while a remote "off" yields "off".
                val value = (configCatClient.getValue(
                    configOption.id,
                    configOption.defaultValue,
                    user,
                ) as String).takeIf { it.isNotBlank() } ?: configOption.defaultValue
                ConfigCatRemoteConfig(
                    configOption.id,
                    value,
                )
            }
            configOption.defaultValue is Int -> {
                ConfigCatRemoteConfig(
                    id = configOption.id,
                    value = configCatClient.getValue(
                        configOption.id,
                        configOption.defaultValue,
                        user,
                    ) as Int,
                )
            }
            configOption.defaultValue is Double -> {
                ConfigCatRemoteConfig(
                    id = configOption.id,
                    value = configCatClient.getValue(
                        configOption.id,
                        configOption.defaultValue,
                        user,
                    ) as Double,
                )
            }
            // Float and Long values are rejected before any lookup
            configOption.defaultValue is Float -> {
                throw IllegalArgumentException("Only the following types are supported: String, Boolean, Int, Double (both nullable and non-nullable).")
            }
            configOption.defaultValue is Long -> {
                throw IllegalArgumentException("Only the following types are supported: String, Boolean, Int, Double (both nullable and non-nullable).")
            }
            else -> throw IllegalArgumentException("Unsupported type ${configOption.defaultValue!!::class.java}")
        }
    }

    /**
     * Builds the targeting user from the current user id and device attributes, read each time
     * featureConfigs runs.
     */
    private suspend fun getUser(): ConfigCatUser {
        return ConfigCatUser(
            userIdProvider.getUserId().orEmpty(),
            buildMap {
                put("appVersion", appVersion)
                put("osVersion", osVersion)
                put("manufacturer", manufacturer)
                put("model", model)
                put("device", device)
                // The deviceType attribute is added only when a value is set, so it is absent from
                // the map while the field is null.
                if(deviceType != null) {
                    put("deviceType", deviceType)
                }
            },
        )
    }
}
