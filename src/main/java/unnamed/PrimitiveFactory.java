package unnamed;

import java.security.GeneralSecurityException;

/**
 * Creates a P from a value typed by B, and reports the classes of both.
 */
public interface PrimitiveFactory<B, P> {
    Class<B> getInputPrimitiveClass();

    Class<P> getPrimitiveClass();

    P createPrimitive(com.google.crypto.tink.c<B> primitives) throws GeneralSecurityException;
}
