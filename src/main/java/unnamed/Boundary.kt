/*
 * A closed set of boundary markers: a first marker, a last marker and one that carries an Element.
 * BoundaryLast equals any BoundaryLast and always hashes to one fixed constant.
 */
package unnamed

sealed class Boundary {
    object BoundaryFirst : Boundary()
    object BoundaryLast : Boundary() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is BoundaryLast
        }

        override fun hashCode(): Int {
            return 967869129
        }

        override fun toString(): String {
            return "Last"
        }
    }
    class BoundaryValue(val value: Element) : Boundary()
}
