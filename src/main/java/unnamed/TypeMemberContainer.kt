/*
 * Named model element that lists its type bounds.
 */
package unnamed

interface TypeMemberContainer : ModelElement, NamedElement {
    fun getBounds(): List<TypeBound>
}
