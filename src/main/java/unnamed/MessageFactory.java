/*
 * Single-method contract turning a shaded protobuf w into a GeneratedMessageLite.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public interface MessageFactory {
    public abstract GeneratedMessageLite toMessage(com.google.crypto.tink.shaded.protobuf.w proto);
}
