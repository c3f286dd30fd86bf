/*
 * Abstract renderer that turns classifiers, types, type projections, type arguments, type
 * parameters and annotated elements into strings, with a pluggable handler for framing
 * value-parameter lists. The companion builds ConfiguredRenderer instances from RendererOptions,
 * setting isLocked last in each. Three renderers are kept as JVM fields; the ones in init blocks
 * are constructed and dropped, so only their construction runs. Initializers run in declaration
 * order when the companion is initialized, so kept and dropped renderers are built interleaved.
 * renderDefault renders an element with a chosen configuration.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUseSiteTarget
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

abstract class DescriptorRenderer {
    /**
     * Hooks for text before and after a whole value-parameter list and around each parameter in
     * it; every hook writes into the caller's builder.
     */
    interface ValueParametersHandler {
        fun appendBeforeValueParameter(parameter: ValueParameter, builder: StringBuilder)
        fun appendAfterValueParameter(
            parameter: ValueParameter,
            parameterIndex: Int,
            parametersCount: Int,
            builder: StringBuilder
        )

        fun appendBeforeValueParameters(builder: StringBuilder)
        fun appendAfterValueParameters(builder: StringBuilder)

        /**
         * Wraps the list in parentheses and puts ", " between entries; nothing is written before
         * an individual parameter.
         */
        object ParenthesesHandler : ValueParametersHandler {
            override fun appendBeforeValueParameters(builder: StringBuilder) {
                builder.append("(")
            }

            override fun appendAfterValueParameters(builder: StringBuilder) {
                builder.append(")")
            }

            override fun appendBeforeValueParameter(parameter: ValueParameter, builder: StringBuilder) {
            }

            override fun appendAfterValueParameter(
                parameter: ValueParameter,
                parameterIndex: Int,
                parametersCount: Int,
                builder: StringBuilder
            ) {
                // Only non-final entries get a separator: with 3 parameters, indices 0 and 1
                // append ", " and index 2 appends nothing, giving (a, b, c).
                if (parameterIndex != parametersCount - 1) builder.append(", ")
            }

        }
    }


    abstract fun renderClassifier(descriptor: Classifier): String

    abstract fun renderType(type: KotlinType2): String

    abstract fun renderTypeProjection(
        typeProjection: Name,
        renderTopLevelTypeArguments: Boolean
    ): String

    abstract fun renderTypeArgument(type: TypeProjection): String

    abstract fun renderTypeParameter(
        typeParameter: String,
        upperBounds: String,
        builtIns: BuiltInTypes
    ): String

    abstract fun renderAnnotated(descriptor: AnnotatedElement, typeQualifierPrefix: AnnotationUseSiteTarget?): String

    companion object {

        // These configurations are built but not kept
        init {
            // In every configuration here, the option setters run first and isLocked = true is set
            // last within the same apply block.
            ConfiguredRenderer(RendererOptions().apply {
                setModifiers(emptySet())
                isLocked = true
            })
            ConfiguredRenderer(RendererOptions().apply {
                disableDefinedIn()
                isLocked = true
            })
            ConfiguredRenderer(RendererOptions().apply {
                disableDefinedIn()
                setModifiers(emptySet())
                isLocked = true
            })
            ConfiguredRenderer(RendererOptions().apply {
                disableDefinedIn()
                setModifiers(emptySet())
                disableSupertypes()
                isLocked = true
            })
            ConfiguredRenderer(RendererOptions().apply {
                setModifiers(emptySet())
                setClassifierNamePolicy(ClassifierNaming.Short)
                setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED)
                isLocked = true
            })
            // The most reduced variant. It drops definedIn, modifiers, type parameters, parameter
            // names and supertypes, uses short classifier names, and enables receiver-after-name,
            // companion-object name and start-from-name.
            ConfiguredRenderer(RendererOptions().apply {
                disableDefinedIn()
                setModifiers(emptySet())
                setClassifierNamePolicy(ClassifierNaming.Short)
                disableTypeParameters()
                setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.NONE)
                enableReceiverAfterName()
                enableCompanionObjectName()
                disableSupertypes()
                enableStartFromName()
                isLocked = true
            })
        }

        @JvmField
        val WITHOUT_ANNOTATIONS = ConfiguredRenderer(RendererOptions().apply {
            setModifiers(DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS)
            isLocked = true
        })

        init {
            ConfiguredRenderer(RendererOptions().apply {
                setModifiers(DescriptorRendererModifier.ALL)
                isLocked = true
            })
        }

        @JvmField
        val SHORT_NAMES_IN_TYPES = ConfiguredRenderer(RendererOptions().apply {
            setClassifierNamePolicy(ClassifierNaming.Short)
            setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED)
            isLocked = true
        })

        @JvmField
        val DEBUG_TEXT = ConfiguredRenderer(RendererOptions().apply {
            enableDebugMode()
            setClassifierNamePolicy(ClassifierNaming.FullyQualified)
            setModifiers(DescriptorRendererModifier.ALL)
            isLocked = true
        })

        init {
            ConfiguredRenderer(RendererOptions().apply {
                // HTML text format with all modifiers; this renderer is not stored either.
                setTextFormat(RenderingFormat.HTML)
                setModifiers(DescriptorRendererModifier.ALL)
                isLocked = true
            })
        }

        @JvmStatic
        fun renderDefault(
            configuration: DescriptorRenderer,
            annotated: AnnotatedElement
        ): String {
            // Passing null gives no annotation use-site target, so the output depends only on the
            // configuration's renderAnnotated.
            return configuration.renderAnnotated(annotated, null)
        }
    }
}
