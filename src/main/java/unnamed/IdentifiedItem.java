/*
 * An item that exposes both an id and a key, each an Identifier.
 */
package unnamed;

public interface IdentifiedItem {
    Identifier getId();

    Identifier getKey();
}
