/*
 * Holds a postal address read from JSON and joins its parts into a two-line display text.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserAddress(
    val street: String? = "",
    val houseLetter: String? = "",
    val floor: String? = "",
    @SerializedName("floorside")
    val floorSide: String? = "",
    val city: String? = "",
    val zipCode: String? = ""
) : Serializable {

    private fun addressStreetAndLetter(): String = "$street $houseLetter"
    /**
     * Floor side is added only when a floor is set, so an empty or null floor adds nothing.
     */
    private fun addressFloor(): String = if (floor.isNullOrEmpty()) "" else "$floor $floorSide"
    private fun addressZipCodeAndCity(): String = "$zipCode $city"
    /**
     * For example, street A, letter B, floor 2, side tv, zip 1000 and city C give "A B 2 tv" then
     * "1000 C"; with no floor the first line is "A B " with a trailing space.
     */
    fun getFormattedAddress(): String =
        addressStreetAndLetter() + " " + addressFloor() + "\n" + addressZipCodeAndCity()
}
