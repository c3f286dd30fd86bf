/*
 * A row item with a fixed content description and a height of one dp converted to pixels.
 */
package unnamed

class EmptyRowItem(
    id: Int = 0
) : ButtonRowBase() {

    override val contentDescription = "EmptyRow"

    val heightPx: Int = dpToPx(1)

}
