/*
 * Builds error scopes and error types for a given kind, and every result carries a copy of the
 * format parameters. createErrorType makes a constructor from the same kind and parameters, then
 * passes it to createErrorTypeWithConstructor. That method adds an empty argument list and an
 * error scope named after the constructor's string form. isErrorType recognises error class
 * descriptors, declarations inside them, and the shared error module.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

object ErrorTypes {
    val errorModule: ErrorModule = ErrorModule.INSTANCE

    /**
     * Returns a ThrowingErrorScope when throwException is true and a plain ErrorScope otherwise;
     * each gets its own copy of the parameter array.
     */
    fun createErrorScope(
        kind: ErrorScopeKind,
        throwException: Boolean,
        vararg formatParams: String?
    ): ErrorScope {
        return if (throwException) {
            ThrowingErrorScope(kind, formatParams.clone())
        } else {
            ErrorScope(kind, formatParams.clone())
        }
    }

    fun createSimpleErrorScope(
        kind: ErrorScopeKind,
        vararg formatParams: String?
    ): ErrorScope {
        return createErrorScope(kind, false, *formatParams)
    }

    fun createErrorType(
        kind: ErrorTypeKind,
        vararg formatParams: String?
    ): ErrorType {
        // Types built through this path carry no type arguments.
        val arguments = emptyList<Any>()
        return createErrorTypeWithConstructor(
            kind,
            arguments,
            createErrorTypeConstructor(kind, *formatParams.clone()),
            *formatParams.clone()
        )
    }

    fun createErrorTypeConstructor(
        kind: ErrorTypeKind,
        vararg formatParams: String?
    ): ErrorTypeConstructor {
        return ErrorTypeConstructor(kind, formatParams.clone())
    }

    /**
     * The scope is always of kind ERROR_TYPE_SCOPE, formatted with the constructor's toString, and
     * the false flag is passed through unchanged.
     */
    fun createErrorTypeWithConstructor(
        kind: ErrorTypeKind,
        arguments: List<*>,
        constructor: TypeConstructor,
        vararg formatParams: String?
    ) = ErrorType(
        constructor,
        createSimpleErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, constructor.toString()),
        kind,
        arguments,
        false,
        formatParams.clone()
    )

    @JvmStatic
    fun isErrorType(descriptor: DeclarationDescriptor?): Boolean {
        // Returns true for an error class, for anything whose containing declaration is an error
        // class, or for the error module itself; null gives false.
        return descriptor != null && (descriptor is ErrorClassDescriptor || descriptor.getContainingDeclaration() is ErrorClassDescriptor || descriptor === errorModule)
    }

    val unknownClass = ErrorClassDescriptor(Name.special(String.format(ErrorEntity.ERROR_CLASS.debugText, "unknown class")))

    val cyclicSupertypesType: ErrorType = createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES)

    val errorPropertyType: ErrorType = createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE)

    val excludedTypes: Set<DeclaredPropertyDescriptor> = setOf<DeclaredPropertyDescriptor>(ExcludedTypeAwareness())
}
