/*
 * Groups live programs and related archive series from JSON "live" and "related", each defaulting
 * to an empty list.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RelatedPrograms(
    @SerializedName("live")
    val relatedLive: NamedItemList<Program> = NamedItemList(),
    @SerializedName("related")
    val relatedArchiveSeries: NamedItemList<ProgramSerie> = NamedItemList()
): Serializable
