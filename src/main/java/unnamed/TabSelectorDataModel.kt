package unnamed

/** The tabs row of the mobile synopsis (TabSelectorView). */
class TabSelectorDataModel : ObservableItem()

/** One tab: the action it stands for and whether it is the selected one. */
class TabSelectorItemDataModel(val action: ChannelAction, var selected: Boolean = false) : ObservableItem()
