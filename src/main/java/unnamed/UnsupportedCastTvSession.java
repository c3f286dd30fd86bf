/*
 * The no-argument constructor always throws after calling super(null); only the message
 * constructor produces an instance.
 */
package unnamed;

public final class UnsupportedCastTvSession extends LiteMessageBuilder implements LiteMessageOrBuilder {
    public UnsupportedCastTvSession() {
        super(null);
        throw null;
    }

    public UnsupportedCastTvSession(com.google.android.gms.internal.cast_tv.w message) {
        super(message);
    }
}
