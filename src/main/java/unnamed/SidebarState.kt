package unnamed

/**
 * What a sidebar shows: nothing before its first load, then the items its load use case built.
 */
sealed class SidebarState {
    abstract val dataModel: SidebarDataModel

    data object Initial : SidebarState() {
        override val dataModel = SidebarDataModel(emptyList())
    }

    data class Loaded(override val dataModel: SidebarDataModel) : SidebarState()
}

/** The sidebar list's items, in order. */
data class SidebarDataModel(val items: List<SidebarItem>)
