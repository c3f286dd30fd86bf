/*
 * Turns the top-menu JSON text into a typed list of menu items with Gson.
 */
package dk.torletro.androidtv.configuration.menu

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class TopMenuRemoteData (
    @SerializedName("items")
    val items: List<TopMenuRemoteItem>
) {
    companion object {
        /**
         * Gson fills fields by their SerializedName keys and skips unknown JSON keys.
         */
        fun fromJson(gson: Gson, json: String): TopMenuRemoteData {
            return gson.fromJson(json, TopMenuRemoteData::class.java)
        }
    }
}
