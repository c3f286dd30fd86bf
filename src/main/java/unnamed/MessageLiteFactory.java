/*
 * Casts the message to GeneratedMessageLite and returns what its w() returns; any other type
 * throws ClassCastException.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class MessageLiteFactory implements MessageFactory {
    @Override
    public final GeneratedMessageLite toMessage(com.google.crypto.tink.shaded.protobuf.w message) {
        return ((GeneratedMessageLite) message).w();
    }
}
