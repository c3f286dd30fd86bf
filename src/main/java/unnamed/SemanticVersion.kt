/*
 * Orders versions identifier by identifier and keeps equality and hashing consistent with that
 * order.
 */
package unnamed

/**
 * Version made of dot-separated identifiers; numeric identifiers sort before non-numeric ones.
 */
internal class SemanticVersion(
    val identifiers: List<String>
) : Comparable<SemanticVersion> {

    companion object {
        val numericIdentifierRegex = "^[0-9]+$".toRegex()
        val identifierRegex = "^[0-9a-zA-Z-]+$".toRegex()

        init {
            listOf("0")
        }
    }

    /**
     * For example, 1.2.10 is above 1.2.9 by number. 1.2 is below 1.alpha because numbers sort
     * first. 1.2 is below 1.2.0 by length once the shared part ties.
     */
    override fun compareTo(other: SemanticVersion): Int {
        val thisSize = identifiers.size
        val otherSize = other.identifiers.size

        for (i in 0 until minOf(thisSize, otherSize)) {
            val thisPart = identifiers[i]
            val otherPart = other.identifiers[i]

            // Values beyond the Int range are not parsed, so they compare as text.
            val thisNum = thisPart.toIntOrNull()
            val otherNum = otherPart.toIntOrNull()

            val comparison = when {
                thisNum != null && otherNum == null -> -1
                thisNum == null && otherNum != null -> 1
                thisNum != null && otherNum != null -> thisNum.compareTo(otherNum)
                else -> thisPart.compareTo(otherPart)
            }

            if (comparison != 0) return comparison
        }

        return thisSize.compareTo(otherSize)
    }

    override fun equals(other: Any?): Boolean {
        return other is SemanticVersion && compareTo(other) == 0
    }

    override fun hashCode(): Int {
        // Numeric parts hash as Ints, so "01" and "1", which are equal under compareTo, hash
        // alike.
        return identifiers.map { it.toIntOrNull() ?: it }.hashCode()
    }

    override fun toString(): String {
        return identifiers.joinToString(".")
    }
}
