package unnamed

import kotlinx.serialization.json.internal.WriteMode

object JsonSerialDescriptors {
    /**
     * Follows a descriptor to the one that actually carries the data. A contextual descriptor is
     * replaced, recursively, by the descriptor of the module's contextual serializer for its
     * captured class. An inline descriptor is replaced by its first parameter. If either lookup
     * finds nothing, the original descriptor is returned.
     */
    fun Descriptor.resolveCarrier(module: SerialModule): Descriptor {
        return when {
            kind == ParameterDescriptors.Contextual -> {
                val capturedClass = DescriptorUtils.capturedClass(this) ?: return this
                val serializer = module.getContextual(capturedClass, emptyList()) ?: return this
                serializer.descriptor.resolveCarrier(module) ?: this
            }
            isInline -> getParameterDescriptor(0).resolveCarrier(module)
            else -> this
        }
    }

    fun JsonCodec.selectWriteMode(desc: Descriptor): WriteMode {

        return when (desc.kind) {
            is ViewState2 -> WriteMode.POLY_OBJ
            StructureKinds.ListKind -> WriteMode.LIST
            // The key descriptor is resolved first, so contextual or inline keys are judged by
            // their underlying kind.
            StructureKinds.MapKind -> {
                val keyDescriptor = desc.getParameterDescriptor(0).resolveCarrier(module)
                val keyKind = keyDescriptor.kind
                // Primitive or enum keys write as a plain map. Any other key kind needs
                // allowStructuredMapKeys, which switches to LIST mode. Without it, encoding fails
                // with the invalid-key exception.
                if (keyKind is PrimitiveKindBase || keyKind == ParameterDescriptors.EnumKind) {
                    WriteMode.MAP
                } else if (!configuration.allowStructuredMapKeys) {
                    throw JsonExceptions.invalidKeyKindException(keyDescriptor)
                } else {
                    WriteMode.LIST
                }
            }
            else -> WriteMode.OBJ
        }
    }
}
