/*
 * Annotation descriptor tied to the target name, building its value arguments only on first
 * access.
 */
package unnamed

class LazyAnnotationDescriptor3(
  annotation: Annotation,
  c: ComponentsProvider,
) : AbstractAnnotationDescriptor(c, annotation, StandardNames.FqNames.target) {

  override val allValueArguments by c.languageVersion.createLazyValue { buildValueArguments() }
}
