// Stand-in for com.configcat.Client of the ConfigCat Kotlin SDK (configcat-kotlin-client), which no registry serves.
package com.configcat

import com.google.gson.JsonObject
import com.configcat.fetch.ConfigFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AsyncDataSource
import unnamed.ConfigCatUser
import unnamed.RefreshResult

/**
 * The client over one config file: fetchSnapshot downloads it, and requestValue reads a setting's
 * value from the last download ("f" flags, "t" type, "v" value), or returns the default when the
 * key is missing. No targeting rules are evaluated.
 */
class Client(private val fetcher: ConfigFetcher) : AsyncDataSource {

    private var settings: JsonObject? = null

    override suspend fun fetchSnapshot(): RefreshResult = withContext(Dispatchers.IO) {
        try {
            settings = fetcher.fetch().getAsJsonObject("f")
            RefreshResult(null, true)
        } catch (e: Exception) {
            RefreshResult(e.toString(), false)
        }
    }

    override suspend fun requestValue(key: String, value: Any, options: ConfigCatUser): Any {
        if (settings == null) fetchSnapshot()
        val setting = settings?.getAsJsonObject(key) ?: return value
        val settingValue = setting.getAsJsonObject("v")
        return when (setting.get("t").asInt) {
            0 -> settingValue.get("b").asBoolean
            1 -> settingValue.get("s").asString
            2 -> settingValue.get("i").asInt
            3 -> settingValue.get("d").asDouble
            else -> value
        }
    }
}
