/*
 * Every ChaCha20Poly1305Parameters equals every other, because equals checks only the type.
 * hashCode returns a constant 0 to stay consistent with that, and toString returns a fixed text.
 */
package unnamed;

import com.google.errorprone.annotations.Immutable;

public final class ChaCha20Poly1305Parameters extends ParametersBase {
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ChaCha20Poly1305Parameters)) {
            return false;
        }
        ((ChaCha20Poly1305Parameters) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ChaCha20Poly1305 Parameters (variant: null)";
    }


    /**
     * Variant does not override equals, so variants compare by reference. The three constants are
     * the shared instances, and toString returns the name given at construction.
     */
    @Immutable
    public static final class Variant {
        public static final Variant TINK = new Variant("TINK");
        public static final Variant CRUNCHY = new Variant("CRUNCHY");
        public static final Variant NO_PREFIX = new Variant("NO_PREFIX");
        public final String name;

        public Variant(String str) {
            this.name = str;
        }

        @Override
        public final String toString() {
            return this.name;
        }
    }
}
