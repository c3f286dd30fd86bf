/*
 * Answers, for an item index, whether it is visible and what label and description it shows.
 */
package unnamed

public interface ItemInfoProvider {
  public fun isVisible(currentIndex: Int): Boolean

  public fun getLabel(currentIndex: Int): String

  public fun getDescription(currentIndex: Int): String
}
