/*
 * Provides a text label through its single getLabel method.
 */
package unnamed;

public interface NameSupplier {
  String getLabel();
}
