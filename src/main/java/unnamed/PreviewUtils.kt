/*
 * Gathers preview and reflection helpers. It loads parameter-provider classes by name and
 * instantiates them to pull preview values, and it suspends coroutines on callback-style requests.
 * It also walks descriptor trees depth-first, resolves raw classes and type-variable use in Java
 * reflection types, and builds star-projection types from a type parameter's declaration.
 * loadPreviewProviderClass feeds getParameterProviderValues, which accepts its null result;
 * createStarProjection feeds substituteUpperBound, and findFirstDescriptor wraps findDescriptors.
 * As logger binder it returns a no-op logger for every name.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.suspendCancellableCoroutine
import org.slf4j.helpers.NOPLogger
import java.lang.reflect.Constructor
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

object PreviewUtils : LoggerFactoryBinder, LoggerBinder {
    /**
     * Loads a [PreviewParameterProvider] class given its [className] fully qualified name.
     */
    fun loadPreviewProviderClass(className: String): Class<*>? {
        return try {
            Class.forName(className)
        } catch (exception: ClassNotFoundException) {
            Log.e(
                "PreviewLogger",
                "Unable to find PreviewProvider '$className'",
                exception
            )

            null
        }
    }

    /**
     * 挂起
     */
    suspend fun suspendForResult(request: AsyncRequest) {
        // The coroutine stays suspended until the callback handed to subscribe resumes the
        // continuation it wraps; cancelling the coroutine ends the wait with a
        // CancellationException.
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            request.subscribe(UnitResumeCallback(cancellableContinuation))
        }
    }

    /**
     * 挂起
     */
    suspend fun suspendForValue(request: ValueRequest): Any? {
        // Works like suspendForResult, but the value the callback resumes with becomes the return
        // value.
        return suspendCancellableCoroutine<Any?> { cancellableContinuation ->
            request.subscribe(ValueResumeCallback(cancellableContinuation))
        }
    }

    /**
     * A negative i returns all provider values, sized by the provider's count; i >= 0 returns a
     * one-element array holding the value at that index, so i = 2 yields the third value.
     */
    fun getParameterProviderValues(i: Int, parameterProviderClass: Class<*>?): Array<Any?> {
        if (parameterProviderClass == null) {
            return emptyArray<Any?>()
        } else {
            try {
                // The provider class needs a public no-argument constructor; without one the
                // IllegalArgumentException below is thrown, since the catch does not cover it.
                val constructor1: Constructor<*> = parameterProviderClass.constructors.let { constructors ->
                    val ret = constructors.filter { it.parameterTypes.isEmpty() }
                    ret.singleOrNull()
                        ?: throw IllegalArgumentException("PreviewParameterProvider constructor can not " + "have parameters")
                }
                // The constructor is made accessible before newInstance, and the new instance must
                // implement ParameterProvider or the cast throws.
                constructor1.isAccessible = true
                val outerThis: Any = constructor1.newInstance()
                val param = outerThis as ParameterProvider<*>
                if (i < 0) {
                    var map = param.values
                    val count = param.count
                    val iterator = map.iterator()
                    return Array(count) { iterator.next() }
                } else {
                    return arrayOf(param.values.elementAt(i))
                }
            } catch (error: KotlinReflectionNotSupportedError) {
                throw IllegalStateException("Deploying Compose Previews with PreviewParameterProvider arguments requires adding a dependency to the kotlin-reflect library.\nConsider adding 'debugImplementation \"org.jetbrains.kotlin:kotlin-reflect:\$kotlin_version\"' to the module's build.gradle.")
            }
        }
    }

    fun substituteUpperBound(
        subArgumentsList: ArrayList<KotlinType2>,
        typeParameters: List<KotlinType2>,
        factory: TypeSubstitutorFactory
    ): KotlinType2 {
        // Only the first entry of typeParameters is read, so the list must be non-empty; the
        // lookup uses OUT variance, and a null result falls back to the factory's default bound.
        var typeSub = TypeSubstitutor.e(TypeParameterSubstitution(subArgumentsList))
        var find = typeParameters.first()
        var kt: KotlinType2? = typeSub.j(find, Variance.OUT_VARIANCE)
        return kt ?: factory.defaultBound()
    }

    /**
     * 查找子节点
     * @param root 起始节点
     * @param predicate 过滤条件
     * @param isFirst 是否只查找第一个
     */
    fun findDescriptors(
        root: DescriptorNode,
        predicate: Callback1,
        isFirst: Boolean
    ): List<DescriptorNode> {
        val arrayList: ArrayList<DescriptorNode> = arrayListOf()
        // Depth-first pre-order walk with an explicit stack: children are pushed in list order and
        // popped from the end, so for children [A, B] the order is root, then B and its subtree,
        // then A.
        val stack = mutableListOf(root)
        loop@ while (true) {
            if (stack.isEmpty()) {
                break@loop
            }
            val componentD = stack.removeLast()
            // The predicate result is cast to Boolean; with isFirst the first match in that order
            // is returned alone, otherwise every match is collected.
            if (predicate.invoke(componentD) as Boolean) {
                if (isFirst) {
                    return listOf(componentD)
                }
                arrayList.add(componentD)
            }
            stack.addAll(componentD.children)
        }
        return arrayList
    }

    fun findFirstDescriptor(root: DescriptorNode, predicate: Callback1): DescriptorNode? {
        // Returns null when no node matches.
        return findDescriptors(root, predicate, true).firstOrNull()
    }

    /**
     * Reduces a reflection Type to a Class. A ParameterizedType gives its raw class, and a generic
     * array such as List<String>[] gives the List[] class via a zero-length array. A type variable
     * gives Object, and a wildcard gives its first upper bound, so ? super Foo becomes Object.
     */
    fun getRawClass(type: Type?): Class<*> {
        if (type == null) {
            throw NullPointerException("type == null")
        }
        if (type is Class<*>) {
            val clsTemp: Class<*> = type as Class<*>
            return clsTemp
        } else if (type is ParameterizedType) {
            val rawType = (type as ParameterizedType)!!.getRawType()
            if (rawType !is Class<*>) {
                throw IllegalArgumentException()
            }
            return rawType
        } else if (type is GenericArrayType) {
            val typeComponentType: Type = (type as GenericArrayType)!!.getGenericComponentType()!!
            return java.lang.reflect.Array.newInstance(getRawClass(typeComponentType), 0).javaClass
        } else if (type is TypeVariable<*>) {
            return Any::class.java
        } else if (type is WildcardType) {
            val upperBound = (type as WildcardType)!!.getUpperBounds()[0]
            return getRawClass(upperBound)!!
        } else {
            val className = type.javaClass.getName()
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type $className"
            )
        }
    }

    /**
     * Every name gets the same no-op logger, so nothing logged through this binder is recorded.
     */
    override fun getLogger(name: String): Logger2 {
        return NOPLogger.NOP_LOGGER
    }

    @OptIn(InternalComposeApi::class)
    fun getAccessibilityString(type: Int, composer: Composer?): String {
        // The replaceable group opened here is closed before returning; the LocalConfiguration
        // value is read and discarded.
        composer!!.startReplaceableGroup(-726638443)
        composer.consume(LocalConfiguration)
        val context: Context = composer.consume(LocalContext)
        val resources = context.resources!!
        var retStr: String = ""
        // Types 0 through 6 each select one string; any other type matches no branch and returns
        // the initial value.
        if (ViewUtils.isSameInt(type, 0)) {
            // R.string.navigation_menu
            retStr = resources!!.getString(2132018842)!!
        } else if (ViewUtils.isSameInt(type, 1)) {
            // R.string.close_drawer
            retStr = resources!!.getString(2132018567)!!
        } else if (ViewUtils.isSameInt(type, 2)) {
            // R.string.close_sheet
            retStr = resources!!.getString(2132018568)!!
        } else if (ViewUtils.isSameInt(type, 3)) {
            // R.string.default_error_message
            retStr = resources!!.getString(2132018590)!!
        } else if (ViewUtils.isSameInt(type, 4)) {
            // R.string.dropdown_menu
            retStr = resources!!.getString(2132018596)!!
        } else if (ViewUtils.isSameInt(type, 5)) {
            // R.string.range_start
            retStr = resources!!.getString(2132018856)!!
        } else if (ViewUtils.isSameInt(type, 6)) {
            // R.string.range_end
            retStr = resources!!.getString(2132018855)!!
        }
        composer.endReplaceableGroup()
        return retStr
    }

    /**
     * Reports whether a type mentions a type variable or wildcard: List<String> gives false, while
     * List<T> and List<?> give true. Only the type arguments of a ParameterizedType are inspected,
     * not its owner, and null or other Type kinds throw.
     */
    fun containsTypeVariable(type: Type?): Boolean {
        if (type is Class<*>) {
            return false
        } else if (type is ParameterizedType) {
            val actualTypeArguments: Array<Type> = type.actualTypeArguments
            for (typeArgument in actualTypeArguments) {
                if (containsTypeVariable(typeArgument)) {
                    return true
                }
            }
            return false
        } else if (type is GenericArrayType) {
            return containsTypeVariable(type.genericComponentType)
        } else if (type is TypeVariable<*>) {
            return true
        } else if (type is WildcardType) {
            return true
        } else {
            val className = type?.javaClass?.getName() ?: "null"
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type $className"
            )
        }
    }

    /**
     * Passes its arguments unchanged into a new RowColumnMeasurePolicy.
     */
    fun createRowColumnMeasurePolicy(
        orientation: LayoutOrientation,
        arrangement: MainAxisArrangement,
        arrangementSpacing: Float,
        crossAxisSize: SizeMode,
        crossAxisAlignment: AlignmentOffset
    ): RowColumnMeasurePolicy {
        return RowColumnMeasurePolicy(
            orientation,
            arrangement,
            arrangementSpacing,
            crossAxisSize,
            crossAxisAlignment
        )
    }

    /**
     * Builds default types for every type parameter of the declaration that owns typeParameter,
     * then passes them with typeParameter's upper bounds to substituteUpperBound. Declarations
     * that are neither ClassifierWithTypeParameters nor the other accepted descriptor type throw.
     */
    fun createStarProjection(typeParameter: TypeParameterInfo): KotlinType2 {
        var containingDeclaration = typeParameter.getContainingDeclaration()
        val parameters: Iterable<TypeParameterInfo>
        if (containingDeclaration is ClassifierWithTypeParameters) {
            parameters = (containingDeclaration as ClassifierWithTypeParameters)
                .typeConstructor.parameters
        } else {
            if (containingDeclaration !is kotlin.reflect.jvm.internal.impl.descriptors.e) {
                throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
            }
            parameters = (containingDeclaration as kotlin.reflect.jvm.internal.impl.descriptors.e).typeParameters
        }
        var subArgumentsList = mutableListOf<KotlinType2>()
        for (iterator in parameters) {
            subArgumentsList.add(iterator.defaultType)
        }
        var typeParameters = typeParameter.upperBounds
        return substituteUpperBound(
            subArgumentsList as ArrayList<KotlinType2>,
            typeParameters as List<KotlinType2>,
            DescriptorUtilsKt.e(typeParameter)
        )
    }
}
