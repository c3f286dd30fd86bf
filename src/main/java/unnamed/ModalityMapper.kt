/*
 * Converts a protobuf modality into the descriptor modality with the same name; a null argument or
 * any other value falls back to FINAL.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

object ModalityMapper {
    fun toModality(modality: ProtoBuf.Modality?): Modality {
        return when (modality) {
            ProtoBuf.Modality.FINAL -> Modality.FINAL
            ProtoBuf.Modality.OPEN -> Modality.OPEN
            ProtoBuf.Modality.ABSTRACT -> Modality.ABSTRACT
            ProtoBuf.Modality.SEALED -> Modality.SEALED
            else -> Modality.FINAL
        }
    }
}
