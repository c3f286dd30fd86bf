package unnamed

/** A divider between groups of cards in a row; it carries no data. */
object SeparatorItem
