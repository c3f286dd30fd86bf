/*
 * Encodes the text once at construction with the content type's charset, or UTF-8 when none is
 * given. bytes() and contentLength both reuse that one array.
 */
package unnamed

/**
 * The utility class to be used for effective serving of strings.
 */
public class TextContent(public val text: String, override val contentType: ContentType) : OutgoingContent.ByteArrayContent() {
    private val bytes: ByteArray = run {
        val charset = contentType.charset() ?: Charsets.UTF_8
        when (charset) {
            // The UTF-8 path throws on invalid input, such as an unpaired surrogate, instead of
            // substituting characters.
            Charsets.UTF_8 -> text.encodeToByteArray(0, text.length, throwOnInvalidSequence = true)
            else -> charset.newEncoder().encode(text, 0, text.length)
        }
    }

    override fun bytes(): ByteArray = bytes

    /**
     * The content length.
     */
    override val contentLength: Long
        get() = bytes.size.toLong()

    /**
     * Only the first 30 characters of the text are shown.
     */
    override fun toString(): String =
        "TextContent[$contentType] \"${(text.take(30))}\""
}
