/*
 * A string constant, typed by the module's string type and printed in double quotes.
 */
package unnamed

class StringValue(value: String) : TypedConstant<String>(value) {
    override fun getType(module: ResolvedModule): KotlinType2 {
        return module.getUnsubstitutedMemberScope().getStringType()
    }

    override fun toString(): String = "\"$value\""
}
