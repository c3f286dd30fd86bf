/*
 * Declares an abstract base that implements HasName by keeping the name given to its constructor.
 */
package unnamed

public abstract class NamedItem(public override val name: Name) : HasName
