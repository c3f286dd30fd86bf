/*
 * Holds one shared lock object; preventInstantiation always throws UnsupportedOperationException.
 */
package unnamed

public object Lock2 {

    public val lock: Any = Any()

    fun preventInstantiation() {
        throw UnsupportedOperationException()
    }
}
