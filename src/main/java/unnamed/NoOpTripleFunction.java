/*
 * Shared three-argument callback that ignores its arguments and returns Unit.INSTANCE.
 */
package unnamed;

public final class NoOpTripleFunction implements Function {
    public static final NoOpTripleFunction INSTANCE = new NoOpTripleFunction();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return Unit.INSTANCE;
    }
}
