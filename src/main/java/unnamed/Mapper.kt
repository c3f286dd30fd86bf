package unnamed

/**
 * Maps parameters to a result, synchronously.
 */
abstract class Mapper<in P, out R> {
    abstract fun map(params: P): R
}
