/*
 * Predicate that accepts every Name. invoke casts its argument to Name, so any other type throws
 * ClassCastException, passes it to NullChecks.checkNotNull, then returns Boolean.TRUE.
 */
package unnamed;

public final class AcceptAllPredicate implements UnaryFunction {
    public static final AcceptAllPredicate INSTANCE = new AcceptAllPredicate();

    @Override
    public final Object invoke(Object obj) {
        Name name = (Name) obj;
        NullChecks.checkNotNull("it", name);
        return Boolean.TRUE;
    }
}
