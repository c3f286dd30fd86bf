/*
 * Holds a recordings response as Gson fills it: record counts, the matching total, single records
 * and series entries. Both lists default to empty.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Recordings : Serializable {
    @SerializedName("NbRecords") var numberOfRecords = 0
    @SerializedName("TotalNbMatchingRecords") var totalNumberOfMatchingRecords = 0
    @SerializedName("Records") var recordings: List<Recording> = ArrayList<Recording>()
    @SerializedName("Series") val series: List<Recording> = ArrayList<Recording>()
}
