/*
 * Empty abstract base carrying two type parameters, A and L.
 */
package unnamed;

public abstract class TypedPairBase<A, L> {
}
