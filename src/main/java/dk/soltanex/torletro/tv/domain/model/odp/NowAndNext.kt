/*
 * Holds the now, next and after-next program lists read from JSON and presents them as a row of at
 * most three items.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

import java.io.Serializable

data class NowAndNext(
    @SerializedName("now")
    internal val now: List<Program> = emptyList(),
    @SerializedName("next")
    internal val next: List<Program> = emptyList(),
    @SerializedName("afternext")
    internal val afterNext: List<Program> = emptyList()
) : Serializable, RowCollection {
    /**
     * Takes only the first program of each list, in now, next, after-next order, and skips empty
     * lists. With now empty and two programs in next, the row has one item.
     */
    override val rowItems: List<RowItem> get() {
        return listOfNotNull(
            now.firstOrNull(),
            next.firstOrNull(),
            afterNext.firstOrNull()
        )
    }
}
