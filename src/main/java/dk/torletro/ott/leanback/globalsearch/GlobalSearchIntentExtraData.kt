/*
 * Carries an item id and raw type as JSON extra data; outputType maps the type on each read.
 */
package dk.torletro.ott.leanback.globalsearch

import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItem
import dk.soltanex.torletro.tv.domain.model.odp.OutputType

data class GlobalSearchIntentExtraData(
    val id: String,
    private val type: String
) {
    val outputType: OutputType
        get() {
            return GlobalSearchItem.typeToOutputType(type)
        }
}
