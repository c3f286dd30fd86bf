/*
 * Joins Cloneable and BaseContract into one interface that adds no members.
 */
package unnamed;

public interface CloneableBase extends Cloneable, BaseContract {}
