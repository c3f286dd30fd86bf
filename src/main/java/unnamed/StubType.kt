/*
 * Models a type built on a type variable with a supplied constructor and the built-in default
 * type's member scope. Changing nullability creates a new instance with the same variable and
 * constructor.
 */
package unnamed

class StubType(
        originalTypeVariable: TypeVariableLike,
        nullable: Boolean,
        private val constructor: TypeConstructorLike
) : BaseTypeConstructor(originalTypeVariable, nullable) {

    override fun getConstructor(): TypeConstructorLike =
            constructor

    override fun withNullability(nullable: Boolean) =
            StubType(originalTypeVariable, nullable, constructor)

    override val memberScope: MemberScope =
            originalTypeVariable.builtIns.defaultType.memberScope

    override fun toString() =
            "Stub (BI): $originalTypeVariable${if (isMarkedNullable) "?" else ""}"
}
