/*
 * Groups related content read from two JSON keys: live entries as programs and related entries as
 * archive series, each in a named list.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RelatedPrograms(
        @SerializedName("live") val relatedLive: NamedItemList<Program> = NamedItemList(),
        @SerializedName("related") val relatedArchiveSeries: NamedItemList<ProgramSerie> = NamedItemList()
) : Serializable
