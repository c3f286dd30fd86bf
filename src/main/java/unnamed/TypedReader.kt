package unnamed

/**
 * An interface used to implement custom type readers. Use [descriptor]
 * to obtain a descriptor of the data type and [read] for the actual reading.
 */
interface TypedReader<T> {
    /**
     * Descriptor for the data type.
     */
    val descriptor: TypeDescriptor

    /**
     * Reads a value of this type from [decoder].
     */
    fun read(decoder: DataDecoder): T
}
