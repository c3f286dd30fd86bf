/*
 * Base for named visibilities that rank themselves through Visibilities.order and print as their
 * display name.
 */
package unnamed

abstract class DescriptorVisibility(val name: String, val isPublic: Boolean) {

    // `null` means incomparable here
    open fun compareTo(visibility: DescriptorVisibility): Int? {
        if (this === visibility) return 0
        val left = Visibilities.order[this]
        val right = Visibilities.order[visibility]
        // Returns the rank difference, so ranks 3 and 1 give 2; distinct visibilities with equal
        // or missing ranks give null.
        return if (left != null && right != null && left != right) left - right else null
    }

    open fun getDisplayName(): String = name

    open fun normalize(): DescriptorVisibility = this

    final override fun toString(): String = getDisplayName()
}
