/*
 * Carries one parameter's name, value and flags as a data class with generated equality.
 */
package unnamed

public data class ParameterInfo(
    public val name: String,
    public val value: Any?,
    public val fromDefault: Boolean,
    public val isStatic: Boolean,
    public val compared: Boolean,
    public val inlineClass: String?,
    public val stable: Boolean,
) {
    /**
     * Prints the type as ParameterInformation and isStatic as static.
     */
    override fun toString(): String =
        "ParameterInformation(name=$name, value=$value, fromDefault=$fromDefault, static=$isStatic, " +
            "compared=$compared, inlineClass=$inlineClass, stable=$stable)"
}
