/*
 * Callable with no members of its own, typed by the result T it yields.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
}
