package unnamed

/**
 * A range that can also compare two values of its type.
 */
interface PairPredicate<T : Comparable<T>> : ClosedRange<T> {

    /**
     * Compares two values, apart from the range's own bounds.
     */
    fun test(subject: T, obj: T): Boolean

}
