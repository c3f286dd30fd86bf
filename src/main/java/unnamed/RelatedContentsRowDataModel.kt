/*
 * Row model pairing a title with a content list; its content description is the fixed string
 * RelatedContentsTitle, not the title.
 */
package unnamed

data class RelatedContentsRowDataModel(
    val title: String,
    val contentListDataModel: ContentListDataModel
) : ButtonRowBase() {
    override val contentDescription: String
        get() = "RelatedContentsTitle"
}
