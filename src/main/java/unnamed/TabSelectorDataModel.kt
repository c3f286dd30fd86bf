package unnamed

/** The tabs row of the mobile synopsis (TabSelectorView). */
class TabSelectorDataModel : ObservableItem()

/** One tab: whether it is the selected one. */
class TabSelectorItemDataModel(var selected: Boolean = false) : ObservableItem()
