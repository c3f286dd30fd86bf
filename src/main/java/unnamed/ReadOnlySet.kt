package unnamed

/**
 * A generic unordered collection of elements that does not support adding or removing elements, and can test for element containment. Sets do not allow duplicate elements.
 *
 * @param E the type of elements contained in the set.
 */
public interface ReadOnlySet<out E> : Set<E>
