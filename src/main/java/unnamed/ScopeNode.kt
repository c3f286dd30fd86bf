/*
 * An indexed node with optional float and Boundary bounds. inScope holds while this node is in the
 * allScopes list it was given.
 */
package unnamed

internal class ScopeNode(
    val index: Int,
    allScopes: ArrayList<ScopeNode>
) : ScopeMember {
    val allScopes: List<ScopeNode> = allScopes

    override val inScope: Boolean
        get() = this in allScopes

    var minBound: Float? = null
    var maxBound: Float? = null
    var leftBound: Boundary? = null
    var rightBound: Boundary? = null

}
