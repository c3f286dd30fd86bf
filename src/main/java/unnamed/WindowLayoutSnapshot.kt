/*
 * Value holder for display features. Equality needs the exact same class and equal lists, so
 * subclass instances never match. The hash follows the list, and toString gives WindowLayoutInfo{
 * DisplayFeatures[a, b] }.
 */
package unnamed

class WindowLayoutSnapshot(val displayFeatures: List<DisplayFeatureInfo>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        return displayFeatures == (other as WindowLayoutSnapshot).displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String = displayFeatures.joinToString(
        separator = ", ",
        prefix = "WindowLayoutInfo{ DisplayFeatures[",
        postfix = "] }"
    )
}
