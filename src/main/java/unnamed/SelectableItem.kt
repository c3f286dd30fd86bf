/*
 * Sets focus on an item and reports visibility by index.
 */
package unnamed

public interface SelectableItem {

    public fun setFocused(focused : Boolean);

    public fun isVisible(index : Int) : Boolean;

}
