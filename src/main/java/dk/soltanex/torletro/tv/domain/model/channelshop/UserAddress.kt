/*
 * Builds a two-line postal address, with street, house letter and floor on the first line and zip
 * code and city on the second.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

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

    private val _addressStreetAndLetter : String
        get() {
            return "$street $houseLetter"
        }

    private val _addressFloor : String
        get() {
            // A null or empty floor also drops the floor side.
            return if (!floor.isNullOrEmpty()) {
                "$floor $floorSide"
            } else {
                ""
            }
        }

    private val _addressZipCodeAndCity : String
        get() {
            return "$zipCode $city"
        }

    fun getFormattedAddress(): String {
        // Street A, letter 3, floor 2, side left, zip 1000 and city B give "A 3 2 left\n1000 B".
        return "$_addressStreetAndLetter $_addressFloor\n$_addressZipCodeAndCity"
    }

}
