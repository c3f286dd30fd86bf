/*
 * Abstract AbstractRecord subclass that fixes serialVersionUID instead of letting the JVM compute
 * one.
 */
package unnamed;

public abstract class BaseSerializable extends AbstractRecord {
    private static final long serialVersionUID = 276453175381783L;
}
