/*
 * Reads the shortcut type from the JSON strings "list" or "event".
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ShortcutType : Serializable {
    @SerializedName("list")
    LIST,
    @SerializedName("event")
    EVENT

}
