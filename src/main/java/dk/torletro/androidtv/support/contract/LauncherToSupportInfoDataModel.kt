/*
 * Holds account, device, app build and channel details as one Gson-mapped record, each field under
 * the JSON key in its annotation. All fields are nullable, so JSON missing a key still maps and
 * leaves that field null. The channels list holds Channel records parsed the same way. The
 * companion fixes the info path segment and a content URI under the support provider's authority.
 */
package dk.torletro.androidtv.support.contract

import android.net.Uri

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class LauncherToSupportInfoDataModel(
    @SerializedName("userId")
    private val userId: Long?,
    @SerializedName("householdId")
    private val householdId: String?,
    @SerializedName("username")
    private val username: String?,
    @SerializedName("tvSik")
    private val tvSik: String?,
    @SerializedName("legacy")
    private val legacy: Boolean?,
    @SerializedName("individualId")
    private val individualId: String?,
    @SerializedName("packageName")
    private val packageName: String?,
    @SerializedName("appVersion")
    private val appVersion: String?,
    @SerializedName("buildNumber")
    private val buildNumber: Int?,
    @SerializedName("cacheSize")
    private val cacheSize: Long?,
    @SerializedName("buildType")
    private val buildType: String?,
    @SerializedName("hashedHouseHoldId")
    private val hashedHouseHoldId: String?,
    @SerializedName("shortDeviceId")
    private val shortDeviceId: String?,
    @SerializedName("deviceId")
    private val deviceId: String?,
    @SerializedName("serviceId")
    private val serviceId: String?,
    @SerializedName("hasSignedInToGoogle")
    private val hasSignedInToGoogle: Boolean?,
    @SerializedName("channels")
    private val channels: ArrayList<Channel>?,
) {

    companion object {

        const val AES_KEY_SIZE = 256
        /**
         * Appended after the authority to build the companion's content URI, so changing it
         * changes that URI.
         */
        const val CONTENT_PATH = "info"

        private const val COLUMN_DATA = "data"
        private val CONTENT_URI = Uri.parse(
            "content://dk.torletro.androidtv.support.provider/$CONTENT_PATH",
        )
    }
}
