package unnamed

/**
 * A function that takes seven arguments.
 */
public interface Function72<P1, P2, P3, P4, P5, P6, P7, R> : Function<R> {
}
