/*
 * Compose layout modifier node that delegates measuring to measureBlock, passing this receiver,
 * the measurable and the constraints.
 */
package unnamed

class LayoutModifierImpl(marker: Int) : androidx.compose.ui.b.c(), c92 {
    var measureBlock: eh1<in androidx.compose.ui.layout.f, in kk2, in lb0, out mk2>? = null

    constructor() : this(0) {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "LayoutModifierImpl(measureBlock=$measureBlock)"
    }

    /**
     * measureBlock must be set before measurement, since the !! throws NullPointerException when
     * it is null.
     */
    override fun androidx.compose.ui.layout.f.w(measurable: kk2, constraints: lb0): mk2 {
        return measureBlock!!.G(this, measurable, constraints)
    }
}
