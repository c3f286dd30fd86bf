/*
 * Holds one serialized key: its type URL, a key derived from that URL, the key bytes, the material
 * type, the output prefix type and an optional id requirement. create is the checked way to build
 * it. It requires a RAW prefix to have no id requirement and every other prefix type to have one.
 * The public constructor stores its arguments without that check.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

@Immutable
public final class KeySerialization implements SerializationData {
    public final String typeUrl;
    public final SerializerFactory typeUrlKey;
    public final ByteString value;
    public final KeyData.KeyMaterialType keyMaterialType;
    public final OutputPrefixType outputPrefixType;

    @Nullable
    public final Integer idRequirement;

    public KeySerialization(
          String str, ByteString byteString, KeyData.KeyMaterialType keyMaterialType, OutputPrefixType outputPrefixType, @Nullable Integer num) {
        this.typeUrl = str;
        // Derived once here, so typeUrlKey matches typeUrl for the object's whole life.
        this.typeUrlKey = SerializationUtil.typeUrlToKey(str);
        this.value = byteString;
        this.keyMaterialType = keyMaterialType;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = num;
    }

    public static KeySerialization create(String str, ByteString byteString, KeyData.KeyMaterialType keyMaterialType, OutputPrefixType outputPrefixType, @Nullable Integer num) throws GeneralSecurityException {
        // Example: RAW with id 42 throws and RAW with null passes. A non-RAW type with null
        // throws.
        if (outputPrefixType == OutputPrefixType.RAW) {
            if (num != null) {
                throw new GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.");
            }
        } else if (num == null) {
            throw new GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.");
        }
        return new KeySerialization(str, byteString, keyMaterialType, outputPrefixType, num);
    }
}
