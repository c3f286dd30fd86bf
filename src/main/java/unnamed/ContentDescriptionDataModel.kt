/*
 * Holds a logo URL, title and chips as an observable item, with value equality over all three
 * fields.
 */
package unnamed

class ContentDescriptionDataModel(
    val logoUrl: String?,
    val title: String,
    val chips: List<ContentChip>
) : ObservableItem() {

    /**
     * Built only from fixed labels joined by the delimiter, so it is the same whatever logo or
     * title the item holds.
     */
    override val contentDescription: String
        get() = "ContentLogo${getDescriptionDelimiter()}ContentTitle"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentDescriptionDataModel) return false

        if (logoUrl != other.logoUrl) return false
        if (title != other.title) return false
        if (chips != other.chips) return false

        return true
    }

    override fun hashCode(): Int {
        // A null logo URL contributes 0 before the 31-based mixing.
        var result = logoUrl?.hashCode() ?: 0
        result = 31 * result + title.hashCode()
        result = 31 * result + chips.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentDescriptionDataModel(logoUrl=$logoUrl, title=$title, chips=$chips)"
    }


}
