/*
 * Abstract serializer that decodes a collection by filling a builder. readCollection opens the
 * structure, passes each decoded element index to readElement, closes the structure and turns the
 * builder into the result with toResult.
 */
package unnamed

public abstract class CollectionSerializer<Element, Collection, Builder> : DataSerializer<Collection> {

    override fun deserialize(decoder: Decoder): Collection =
        readCollection(decoder)

    @Suppress("DuplicatedCode")
    internal fun readCollection(decoder: Decoder): Collection {
        val builder = createBuilder()
        val size = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 marks the end of the structure
            if (index == -1) break
            // Indices are offset by the builder size read before the loop, so elements land after
            // any the builder started with; e.g. a starting size of 3 and decoded index 0 give
            // slot 3.
            readElement(compositeDecoder, size + index, builder, true)
        }
        compositeDecoder.endStructure(descriptor)
        return toResult(builder)
    }

    abstract fun createBuilder(): Builder

    abstract fun builderSize(builder: Builder): Int

    abstract fun elementIterator(collection: Collection): Iterator<Element>

    abstract fun elementCount(collection: Collection): Int

    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, validateIndex: Boolean)

    abstract fun toBuilder(collection: Collection): Builder

    abstract fun toResult(builder: Builder): Collection
}
