package unnamed

/** The last card of a capped apps row, which opens the full list of apps. */
data class MoreAppsItem(val index: Int) : SeparatorItem()
