/*
 * Load-more row model whose action is always null, so every instance equals every other and all of
 * them hash to 0.
 */
package unnamed

class LoadMoreRowModel : ButtonRowBase() {

    override val action: (() -> Unit)? = null

    override val contentDescription = "LoadMoreRow"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadMoreRowModel) return false
        return action == other.action
    }

    override fun hashCode(): Int = action?.hashCode() ?: 0

    override fun toString() = "LoadMoreRowDataModel(action=$action)"
}
