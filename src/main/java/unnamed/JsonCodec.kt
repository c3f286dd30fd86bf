/*
 * Converts values to and from JSON text using a settings object and a serializer registry.
 * Decoding runs a stream decoder over a lexer and then requires the input to end. Encoding writes
 * into a string builder whose char array is taken from a shared pool when the pool has one.
 */
package unnamed

import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.internal.WriteMode

public abstract class JsonCodec(
    internal val configuration: JsonSettings,
    val serializersModule: SerializerRegistry
) {

    internal val schemaCache: SchemaCache = SchemaCache()

    /**
     * Decodes one value at the top level, then fails through the lexer when trailing content
     * remains, for example "{}x".
     */
    fun <T> decodeFromString(deserializer: Deserializer<out T>, string: String): T {
        val lexer = JsonLexers.create(this, string)

        val result = JsonStreamDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null)
            .decodeSerializableValue<T>(deserializer)
        // token 10 marks the end of the input
        if (lexer.peekToken() != 10) {
            // Reports the character just before the lexer's position, which is where the leftover
            // content begins.
            val message = "Expected EOF after parsing, but had ${lexer.source[lexer.position - 1]} instead"
            lexer.fail(message, 0)
        }
        return result
    }

    fun <T> encodeToString(serializer: Serializer<T>, value: T): String {
        val result = JsonStringBuilder()
        // Reuse a pooled char buffer when one is available
        val pool = CharArrayPools.pool
        // The pool is locked during the take, and charsTotal is lowered by the array's length so
        // it still counts only the chars held in the pool.
        val pooled: CharArray? = synchronized(pool) {
            @Suppress("UNCHECKED_CAST")
            val arrays = pool.arrays as ArrayDeque<CharArray>
            val array = if (arrays.isEmpty()) null else arrays.removeLast()
            if (array != null) {
                pool.charsTotal -= array.size
            }
            array
        }
        // Starts from a fresh 128-char array when the pool is empty.
        result.array = pooled ?: CharArray(128)
        try {
            writeJson(this, result, serializer, value)
            return result.toString()
        } finally {
            // Runs even when serialization throws, so the builder is always recycled.
            result.recycle()
        }
    }

    class Impl(configuration: JsonSettings, serializersModule: SerializerRegistry) :
        JsonCodec(configuration, serializersModule)

    companion object {
        @JvmField
        val Default = Impl(
            JsonSettings(
                false, false, false, false, false, true, "    ", false, false, "type",
                false, true, false, false, false, ClassDiscriminatorMode.POLYMORPHIC
            ),
            SerializerRegistries.EMPTY
        )
    }

}
