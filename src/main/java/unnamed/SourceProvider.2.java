/*
 * Exposes a DataSource of element type T through a single getter.
 */
package unnamed;

public interface SourceProvider<T> {
    DataSource<T> getSource();
}
