/*
 * Describes a content row with no fields of its own. Every instance equals every other and shares
 * one hash from the class.
 */
package unnamed

class MobileContentRowDataModel : ButtonRowBase() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MobileContentRowDataModel) return false
    return true
  }

  override val contentDescription: String
    get() = "PlayImageView${getDescriptionDelimiter()}MoreActionsButton"

  override fun hashCode(): Int {
    return MobileContentRowDataModel::class.java.hashCode()
  }

  override fun toString(): String {
    // Fixed text, independent of any state.
    return "MobileContentRowDataModel(content=null, extraInfo=null, playEnabled=false, moreButtonAction=null)"
  }

}
