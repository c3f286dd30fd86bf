/*
 * Holds progress percentage and seconds as filled by Gson, both starting at 0.
 */
package dk.torletro.legacy.datamanager

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal class LegacyProgress : Serializable {
    @SerializedName("percentage")
    val percentage = 0

    @SerializedName("seconds")
    val seconds = 0
}
