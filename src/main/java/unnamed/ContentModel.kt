package unnamed

/** The model a ContentItem config carries. */
interface ContentModel
