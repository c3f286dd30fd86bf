/*
 * Any two instances compare equal to each other, and toString always reports a fixed label and
 * action of null.
 */
package unnamed

class AccessibilityActionData {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is AccessibilityActionData
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "CustomAccessibilityAction(label=null, action=null)"
    }
}
