/*
 * Navigation menu entry that adds a drawable resource id to the navigation and active flag passed
 * to NavigationState, with value equality over all three.
 */
package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation

class ImageMenuItemDataModel(
    override val navigation: Navigation,
    val isActive: Boolean,
    val drawableResId: Int,
) : NavigationState(navigation, isActive) {
    /**
     * Compares navigation, isActive and drawableResId; any other NavigationState subtype is
     * unequal even when its navigation and flag match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ImageMenuItemDataModel) {
            return false
        }

        if (navigation != other.navigation) {
            return false
        }

        if (isActive != other.isActive) {
            return false
        }

        if (drawableResId != other.drawableResId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = navigation.hashCode()
        result = 31 * result + isActive.hashCode()
        result = 31 * result + drawableResId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageMenuItemDataModel(navigation=$navigation, isActive=$isActive, drawableResId=$drawableResId)"
    }
}
