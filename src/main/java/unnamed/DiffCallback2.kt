package unnamed

/**
 * Identity uses full equality, while contents compare only key and kind.
 */
class DiffCallback2 : DiffCallback() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = (oldItem as ListItem2) == newItem as ListItem2

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as ListItem2).key == (newItem as ListItem2).key && oldItem.kind == (newItem as ListItem2).kind
}
