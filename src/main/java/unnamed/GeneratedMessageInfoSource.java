/*
 * Supplies message info for protobuf lite generated message classes by invoking
 * BUILD_MESSAGE_INFO, and rejects every other class.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class GeneratedMessageInfoSource implements MessageInfoSource {
    public static final GeneratedMessageInfoSource instance = new GeneratedMessageInfoSource();

    @Override
    public final MessageInfoData messageInfoFor(Class<?> cls) {
        // Uses the same test as isSupported, so a class that passes isSupported never reaches the
        // IllegalArgumentException below.
        if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
            try {
                return (MessageInfoData) GeneratedMessageLite.p(cls.asSubclass(GeneratedMessageLite.class)).o(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
            } catch (Exception e) {
                throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
            }
        } else {
            throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
        }
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }
}
