/*
 * Turns a Float into a SizeSet whose four entries share one PercentSize.
 */
package unnamed

object PercentSizes {
    val defaultIndex: Int = 0

    init {
        val percent = 50f
        if (percent < 0f || percent > 100f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * For example, 25f.fromPercent() yields SizeSet(p, p, p, p) with p = PercentSize(25f).
     */
    fun Float.fromPercent(): SizeSet {
        return PercentSize(this).let {
            SizeSet(
                it,
                it,
                it,
                it
            )
        }
    }
}
