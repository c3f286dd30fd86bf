/*
 * Marker interface; it adds no members to ParentMarker.
 */
package unnamed;

public interface ExtensionMarker extends ParentMarker {
}
