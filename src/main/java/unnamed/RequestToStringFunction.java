/*
 * A singleton callback that checks its argument through Intrinsics.f and returns its toString
 * text; an argument that is not a KotlinType2 fails the cast.
 */
package unnamed;

public final class RequestToStringFunction implements Callback1 {
    public static final RequestToStringFunction INSTANCE = new RequestToStringFunction();

    @Override
    public final Object invoke(Object obj) {
        KotlinType2 it = (KotlinType2) obj;
        Intrinsics.f("it", it);
        return it.toString();
    }
}
