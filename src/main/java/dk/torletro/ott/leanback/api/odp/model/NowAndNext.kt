/*
 * Holds the now, next and after-next program lists parsed by Gson and picks one program to show as
 * the current row.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.core.model.RowCollection
import dk.torletro.ott.leanback.core.model.RowItem
import dk.torletro.ott.leanback.util.ProgramUtil

import java.io.Serializable

data class NowAndNext(
    private val now: List<Program> = emptyList(),
    private val next: List<Program> = emptyList(),
    @SerializedName("afternext")
    private val afterNext: List<Program> = emptyList(),
) : Serializable, RowCollection {

    /**
     * Gives zero or one row item, depending on whether getNow finds a program.
     */
    override fun getRowItems(): List<RowItem> =
        ArrayList<RowItem>().apply {
            getNow()?.let { add(it) }
        }

    /**
     * Uses the first now program only if ProgramUtil.isLive accepts it; otherwise getNext decides,
     * and the result may be null.
     */
    fun getNow(): Program? {
        now.firstOrNull()?.takeIf { ProgramUtil.isLive(it) }?.let { return it }
        return getNext()
    }

    /**
     * Uses the first next program if it is live; otherwise it takes the first afterNext program
     * without a liveness check, or null.
     */
    fun getNext(): Program? {
        next.firstOrNull()?.takeIf { ProgramUtil.isLive(it) }?.let { return it }
        return afterNext.firstOrNull()
    }
}
