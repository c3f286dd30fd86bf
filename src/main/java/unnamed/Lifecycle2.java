/*
 * Two-method contract to start and stop something, with no return values.
 */
package unnamed;

public interface Lifecycle2<S> {

    void start();

    void stop();
}
