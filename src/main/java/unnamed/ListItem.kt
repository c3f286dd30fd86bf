package unnamed

/**
 * A sidebar list item: its id (for the list's diffing) and the action it stands for.
 */
abstract class ListItem(val id: Int, open val action: ChannelAction) : ObservableItem()
