/*
 * Shared no-argument factory; each invoke returns a new DefaultEntry built with 0.
 */
package unnamed;

public final class DefaultViewFactory implements NoArgFunction {
    public static final DefaultViewFactory INSTANCE = new DefaultViewFactory();

    @Override
    public final Object invoke() {
        return new DefaultEntry(0);
    }
}
