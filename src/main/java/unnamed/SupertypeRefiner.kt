/*
 * A single-method interface for adjusting the supertypes of a holder, with IdentityRefiner leaving
 * them unchanged.
 */
package unnamed

fun interface SupertypeRefiner {
  fun refineSuperTypes(
    holder: SupertypeHolder,
    superTypes: Collection<*>,
    context: TypeContext,
    report: ReportSink
  ): Collection<*>

  object IdentityRefiner : SupertypeRefiner {

    override fun refineSuperTypes(
      holder: SupertypeHolder,
      superTypes: Collection<*>,
      context: TypeContext,
      report: ReportSink
    ): Collection<*> {
      // Returns the given collection itself and reports nothing.
      return superTypes
    }
  }
}
