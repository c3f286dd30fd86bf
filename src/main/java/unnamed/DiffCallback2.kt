package unnamed

/**
 * Identity compares only key and kind, while contents use full equality.
 */
class DiffCallback2 : DiffCallback() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = (oldItem as ListItem2).key == (newItem as ListItem2).key && oldItem.kind == (newItem as ListItem2).kind

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as ListItem2) == newItem as ListItem2
}
