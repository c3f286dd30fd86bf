/*
 * Declares an Element that supplies a String label through getLabel.
 */
package unnamed

public interface LabelProvider : Element {
    public fun getLabel(): String
}
