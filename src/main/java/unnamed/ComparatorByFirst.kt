/*
 * Orders pairs by their first elements using a null-tolerant comparison; the pairs themselves must
 * be non-null.
 */
package unnamed

class ComparatorByFirst<T> : Comparator<ValuePair<T, *>> {

    override fun compare(x: ValuePair<T, *>?, y: ValuePair<T, *>?) = MiscUtils.compareNullable(x!!.first, y!!.first)
}
