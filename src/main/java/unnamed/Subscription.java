package unnamed;

/**
 * Two operations: request takes a long count of elements, and cancel takes no argument.
 */
public interface Subscription {

  void request(long elementCount);

  void cancel();
}
