/*
 * Declares one method that gives its implementer's ProvidedSource.
 */
package unnamed

public interface SourceProvider3 {
    public fun getSource(): ProvidedSource
}
