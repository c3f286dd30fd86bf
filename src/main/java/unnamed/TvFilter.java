/*
 * Singleton predicate: casts the argument to UnwrappedKotlinType, throws on null, and answers
 * whether its payload is a TvPayload.
 */
package unnamed;

public final class TvFilter implements Callback1 {
    public static final TvFilter INSTANCE = new TvFilter();

    @Override
    public final Object invoke(Object o) {
        KotlinType2 kotlinType2 = (UnwrappedKotlinType) o;
        Intrinsics.checkNotNull(kotlinType2);
        return Boolean.valueOf(kotlinType2.getPayload() instanceof TvPayload);
    }
}
