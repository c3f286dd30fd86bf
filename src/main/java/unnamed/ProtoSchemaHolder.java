/*
 * Builds two protobuf schema singletons at class load. fullSchema is created reflectively and
 * stays null if that throws any exception, while liteSchema is always constructed.
 */
package unnamed;

public final class ProtoSchemaHolder {
    public static final com.google.protobuf.q fullSchema;
    public static final com.google.protobuf.r liteSchema;

    static {
        com.google.protobuf.q schema = null;
        try {
            schema = (com.google.protobuf.q) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception ignored) {
        }
        fullSchema = schema;
        liteSchema = new com.google.protobuf.r();
    }
}
