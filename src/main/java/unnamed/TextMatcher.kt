package unnamed

/** Track names and preference keys match whatever their case: "Dansk" matches "DANSK". */
object TextMatcher {
    @JvmStatic
    fun matches(first: String, second: String): Boolean = first.equals(second, ignoreCase = true)
}
