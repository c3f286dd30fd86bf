package unnamed

/**
 * An entry of the sidebar's list: the ListItem data models and the SectionDividerItem alike.
 */
typealias SidebarItem = ObservableItem
