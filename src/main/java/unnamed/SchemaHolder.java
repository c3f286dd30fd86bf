/*
 * Holds two protobuf schema factories that are created once when the class initializes: the full
 * one loaded by reflection and the lite one always constructed.
 */
package unnamed;

public final class SchemaHolder {
    public static final MessageFactory fullSchema = getFromReflection();
    public static final MessageLiteFactory liteSchema = new MessageLiteFactory();

    private static MessageFactory getFromReflection() {
        try {
            return (MessageFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.NewInstanceSchemaFull")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception unused) {
            // Any failure, such as the class being absent, leaves fullSchema null.
            return null;
        }
    }
}
