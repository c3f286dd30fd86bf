package unnamed

/**
 * A function that takes 6 arguments.
 */
public interface SixArgumentFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : ResultFunction<R>
