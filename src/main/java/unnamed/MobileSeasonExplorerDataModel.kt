package unnamed

/** The season line of the mobile synopsis: "prefix index - suffix" (MobileSeasonExplorerView). */
class MobileSeasonExplorerDataModel(val prefix: String, val index: Int, val suffix: String) : ObservableItem()
