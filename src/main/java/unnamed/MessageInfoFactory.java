/*
 * Provides schema info for generated lite protobuf message classes through a shared singleton
 * instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo getMessageInfo(Class<?> cls) {
        // This is the same check as isSupported; any other class gets IllegalArgumentException.
        if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
            try {
                // Any exception thrown while obtaining the info is wrapped in a RuntimeException
                // that names the class.
                GeneratedMessageLite generatedMessageLite =
                        GeneratedMessageLite.r(cls.asSubclass(GeneratedMessageLite.class));
                return (MessageInfo) generatedMessageLite.q(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
            } catch (Exception e) {
                throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
            }
        }
        throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
    }
}
