/*
 * Static forwarders for ViewStructure: each method passes its arguments to the ViewStructure
 * method of the same name and returns its result. Together they cover setting bounds and resource
 * ids, adding to the child count and creating child nodes by index.
 */
package unnamed

import android.view.ViewStructure

object ViewStructureHelper {
    fun setDimens(
        viewStructure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) {
        viewStructure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(
        viewStructure: ViewStructure,
        id: Int,
        packageName: String?,
        typeName: String?,
        entryName: String?
    ) {
        viewStructure.setId(id, packageName, typeName, entryName)
    }

    fun addChildCount(viewStructure: ViewStructure, num: Int): Int {
        return viewStructure.addChildCount(num)
    }

    fun newChild(viewStructure: ViewStructure, index: Int): ViewStructure {
        return viewStructure.newChild(index)
    }
}
