/*
 * Holds a list of row items of different kinds, built by MixedDeserializer through the annotation
 * and exposed unchanged as rowItems.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.JsonAdapter

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.core.RowItem

@JsonAdapter(MixedDeserializer::class)
data class Mixed(val mixedContentApiModels: List<RowItem>) :
    RowCollection {

    override val rowItems: List<RowItem> get() {
        return mixedContentApiModels
    }
}
