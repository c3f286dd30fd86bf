/*
 * Holds a set of recordings as parsed by Gson. Both counts are read from the payload rather than
 * counted from the lists.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import java.io.Serializable

class Recordings : Serializable, RowCollection {

    @SerializedName("NbRecords")
    var numberOfRecords: Int = 0

    @SerializedName("TotalNbMatchingRecords")
    var totalNumberOfMatchingRecords: Int = 0

    @SerializedName("Records")
    var recordings: List<Recording> = ArrayList()

    @SerializedName("Series")
    val series: List<Recording> = ArrayList()

    /**
     * Only the Records list becomes row items, and series stays out.
     */
    override val rowItems: List<RowItem> get() = recordings
}
