package unnamed

/**
 * The apps row's card after its first apps (MoreAppsItem, the capped row's last card), which opens
 * the full grid of apps; it carries no data of its own.
 */
open class SeparatorItem
