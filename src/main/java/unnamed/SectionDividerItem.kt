package unnamed

/**
 * The divider row the sidebar puts above its notifications; it carries nothing.
 */
class SectionDividerItem : ObservableItem()
