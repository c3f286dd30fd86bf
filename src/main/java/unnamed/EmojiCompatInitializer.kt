/*
 * Builds one shared EmojiConfig, whose retrieveFactory is set from retrieve() only when
 * androidx.emoji2.text.d.c() returns true.
 */
package unnamed

object EmojiCompatInitializer {

    val emojiConfig: EmojiConfig = EmojiConfig().apply {
        retrieveFactory = if (androidx.emoji2.text.d.c()) {
            retrieve()
        } else {
            null
        }
    }
}
