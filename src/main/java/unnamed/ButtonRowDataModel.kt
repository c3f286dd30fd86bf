/*
 * Row model with no fields of its own: any two instances are equal, with a class-based hash and
 * fixed text.
 */
package unnamed

class ButtonRowDataModel : ButtonRowBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonRowDataModel) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString() = "ButtonRowDataModel(action=null, title=null)"
}
