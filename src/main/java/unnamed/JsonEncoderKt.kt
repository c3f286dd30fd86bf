/*
 * Entry point that picks a pretty or a compact composer from the settings, then streams one value
 * through a JSON encoder.
 */
package unnamed

import kotlinx.serialization.json.internal.WriteMode

internal fun <T> writeJson(json: JsonCodec, writer: JsonStringBuilder, serializer: Serializer<T>, value: T) {
    val mode = WriteMode.OBJ
    // Gives one empty slot per WriteMode for the encoder's structure-encoder reuse.
    val modeReuseCache = arrayOfNulls<StructureEncoder>(WriteMode.entries.size)
    val encoder: JsonComposer = if (json.configuration.prettyPrint) {
        PrettyJsonComposer(writer, json)
    } else {
        JsonComposer(writer)
    }
    JsonStreamEncoder(encoder, json, mode, modeReuseCache).encodeSerializableValue(serializer, value)
}
