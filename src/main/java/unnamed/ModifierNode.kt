/*
 * A Compose modifier node holding a value; reduce ignores the parent data and returns the node
 * itself.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModifierNode : Modifier.Node(), Reducer, ValueHolder {
    @JvmField
    var nodeValue: Any? = null

    override fun ParentScope.reduce(parentData: Any?): Any? = this@ModifierNode

    override fun getValue(): Any? = nodeValue
}
