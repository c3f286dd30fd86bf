/*
 * A zero-argument factory: type 0 returns the Android keystore, loaded and ready for lookups, and
 * any other type returns Unit.
 */
package unnamed;

import java.security.KeyStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyStoreLoader implements Function0 {
    public final int type;

    public KeyStoreLoader(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.type) {
                case 0:
                    KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                    // A KeyStore must be loaded before its entries can be read; the
                    // AndroidKeyStore provider is loaded with a null parameter.
                    instance.load(null);
                    return instance;
                default:
                    return Unit.INSTANCE;
            }
        } catch (Throwable e) {
            // Checked exceptions from getInstance and load leave unchanged and undeclared, rather
            // than wrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown; the RuntimeException
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
