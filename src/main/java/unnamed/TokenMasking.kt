package unnamed

/**
 * A token as it may appear in a log: "EMPTY" when blank, else only its first characters.
 */
fun String.maskedToken(): String = if (isBlank()) "EMPTY" else "${take(6)}***"
