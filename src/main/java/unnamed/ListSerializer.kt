/*
 * Declares read, write and merge operations that move lists between ClassDescriptor-described
 * data, decoders and SerialValue, each given a ComponentsProvider. The file-level suppression lets
 * it name kotlin.collections.builders.ListBuilder, which the standard library marks internal. The
 * companion exposes one shared EMPTY holder around an empty list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.ArrayList

import kotlin.collections.builders.ListBuilder

interface ListSerializer {

    fun readArray(descriptor: ClassDescriptor, components: ComponentsProvider): ArrayList<Any?>

    fun write(decoder: Decoder, holder: ContextTypeHolder, list: ArrayList<Any?>, components: ComponentsProvider)

    fun merge(descriptor: ClassDescriptor, array: SerialValue, components: ComponentsProvider): SerialValue

    fun writeBuilder(descriptor: ClassDescriptor, holder: ContextTypeHolder, list: ListBuilder<Any?>, components: ComponentsProvider)

    fun writeArray(descriptor: ClassDescriptor, array: ArrayList<Any?>, components: ComponentsProvider)

    fun readList(descriptor: ClassDescriptor, components: ComponentsProvider): ArrayList<Any?>

    fun writeList(descriptor: ClassDescriptor, holder: ContextTypeHolder, list: ArrayList<Any?>, components: ComponentsProvider)

    fun read(decoder: Decoder, components: ComponentsProvider): ArrayList<Any?>

    companion object COMPANION {
        val EMPTY = EmptyListHolder(emptyList())
    }
}
