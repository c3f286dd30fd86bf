/*
 * Builds a KeysetDescription from a Tink keyset proto. It copies the primary key id and, for each
 * key, only the type URL, status, output prefix type and key id, so no other key data enters the
 * description.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

import java.nio.charset.Charset;

public final class KeysetConverter {
    public static final int DEFAULT_KEY_ID;

    static {
        DEFAULT_KEY_ID = 0;
        Charset.forName("UTF-8");
    }

    /**
     * Every write follows the same steps: call k() on the builder, then pass the builder's b field
     * to a static setter. c() is called on the builder once all of its fields are set.
     */
    public static KeysetDescription toKeyset(com.google.crypto.tink.proto.a keysetProto) {
        GeneratedMessageLite.a builder = KeysetDescription.newBuilder();
        int primaryKeyId = keysetProto.H();
        builder.k();
        KeysetDescription.setPrimaryKeyId((KeysetDescription) builder.b, primaryKeyId);
        // Key entries are added in the order the proto lists them, so the description keeps the
        // proto's key order.
        for (com.google.crypto.tink.proto.a.c key : keysetProto.G()) {
            GeneratedMessageLite.a keyBuilder = KeysetDescription.KeyEntry.newBuilder();
            String typeUrl = key.G().H();
            keyBuilder.k();
            KeysetDescription.KeyEntry.setTypeUrl((KeysetDescription.KeyEntry) keyBuilder.b, typeUrl);
            KeyStatusType status = key.J();
            keyBuilder.k();
            KeysetDescription.KeyEntry.setStatus((KeysetDescription.KeyEntry) keyBuilder.b, status);
            OutputPrefixType prefixType = key.I();
            keyBuilder.k();
            KeysetDescription.KeyEntry.setOutputPrefixType((KeysetDescription.KeyEntry) keyBuilder.b, prefixType);
            int keyId = key.H();
            keyBuilder.k();
            KeysetDescription.KeyEntry.setKeyId((KeysetDescription.KeyEntry) keyBuilder.b, keyId);
            // Each key entry gets its own builder and is finished with c() before it is added to
            // the outer keyset builder.
            KeysetDescription.KeyEntry keyEntry = (KeysetDescription.KeyEntry) keyBuilder.c();
            builder.k();
            KeysetDescription.addKeyEntry((KeysetDescription) builder.b, keyEntry);
        }
        // A proto with no keys still yields a description that holds the primary key id.
        return (KeysetDescription) builder.c();
    }
}
