package unnamed

import java.nio.charset.Charset

/** Returns the charset of the Content-Type header, or `null` if unspecified. */
fun HeaderMessage.charsetOf(): Charset? =
    headers.get("Content-Type")?.let { ContentMediaType.parse(it) }?.charset()

/** Returns the content type, or `null` if unspecified. */
fun HeaderMessageBuilder.mediaTypeOf(): ContentMediaType? =
    headers.get("Content-Type")?.let { ContentMediaType.parse(it) }
