/*
 * Builder whose message is either passed in or, with the int constructor, comes from m.t() when i
 * is 1 and from e.s() otherwise.
 */
package unnamed;

public final class CastTvSessionStub extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public CastTvSessionStub(int i) {
        super(i != 1 ? com.google.android.gms.internal.cast_tv.e.s() : com.google.android.gms.internal.cast_tv.m.t());
    }

    public CastTvSessionStub(com.google.android.gms.internal.cast_tv.w message) {
        super(message);
    }
}
