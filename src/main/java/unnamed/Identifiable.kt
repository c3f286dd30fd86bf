/*
 * Anything that exposes a String id.
 */
package unnamed

public interface Identifiable {
    public val id: String
}
