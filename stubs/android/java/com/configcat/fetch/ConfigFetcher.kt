// Stand-in for com.configcat.fetch.ConfigFetcher of the ConfigCat Kotlin SDK (configcat-kotlin-client), which no registry serves.
package com.configcat.fetch

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the v6 config file {baseUrl}/configuration-files/{sdkKey}/config_v6.json. The ETag of
 * the last answer is sent as If-None-Match; a 304 keeps the config fetched before.
 */
class ConfigFetcher(
    private val httpClient: OkHttpClient,
    private val sdkKey: String,
    private val baseUrl: String = "https://cdn-global.configcat.example",
) {
    private var eTag: String? = null
    private var config: JsonObject? = null

    fun fetch(): JsonObject {
        val builder = Request.Builder().url("$baseUrl/configuration-files/$sdkKey/config_v6.json")
        eTag?.let { builder.header("If-None-Match", it) }
        httpClient.newCall(builder.build()).execute().use { response ->
            if (response.code == 304) {
                config?.let { return it }
            }
            if (!response.isSuccessful) {
                throw IllegalStateException("Unexpected HTTP response: ${response.code}")
            }
            val fetched = JsonParser.parseString(response.body!!.string()).asJsonObject
            eTag = response.header("ETag")
            config = fetched
            return fetched
        }
    }
}
