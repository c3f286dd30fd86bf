/*
 * Names the type after its primitive plus "Array"; a primitive named Int gives IntArray.
 */
package unnamed

class PrimitiveArrayType(primitive: ParameterDescriptor) : ListLikeType(primitive) {

    override fun getName(): String = arrayName

    val arrayName: String = "${primitive.getName()}Array"
}
