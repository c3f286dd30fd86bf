package unnamed

import java.util.ArrayList

/**
 * A [Group] for a layout node, holding the node as [layoutId]
 * together with its [modifierInfo].
 */
internal class ModifiedLayoutNode(
    measureBlocks: Any?,
    val layoutId: Any?,
    box: RtlProvider,
    props: ArrayList<Any?>,
    val modifierInfo: List<ModifierInfo>,
    children: ArrayList<Group>
) : Group(measureBlocks, null, null, null, box, props, children)
