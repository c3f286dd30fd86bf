/*
 * Pairs a key with a label, and its string form is only the label.
 */
package unnamed

class NamedItem2(val key: String, val label: String) : BaseItem() {
    override fun toString(): String {
        return label
    }
}
