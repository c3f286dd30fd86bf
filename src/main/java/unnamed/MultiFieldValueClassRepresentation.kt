/*
 * Describes a value made of several named underlying properties, each with a type, and answers
 * whether a given name is one of them.
 */
package unnamed

import kotlin.Pair

class MultiFieldValueClassRepresentation<Type : UnderlyingType>(
    val underlyingPropertyNamesToTypes: List<Pair<Name, Type>>
) : ValueRepresentation<Type>() {

    private val namesToTypes = underlyingPropertyNamesToTypes.toMap()

    init {
        // toMap keeps one entry per name, so a repeated name shrinks the map; e.g. [(a, T1), (a,
        // T2)] gives size 1 versus 2, and construction throws IllegalArgumentException.
        require(namesToTypes.size == underlyingPropertyNamesToTypes.size) {
            "Some properties have the same names"
        }
    }

    override fun containsName(name: Name): Boolean = name in namesToTypes

    override fun toString(): String = "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=$underlyingPropertyNamesToTypes)"
}
