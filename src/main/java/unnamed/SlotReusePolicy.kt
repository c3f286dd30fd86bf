package unnamed

import androidx.compose.foundation.lazy.layout.c
import androidx.compose.ui.layout.i

/**
 * Slot reuse policy that retains at most seven reusable slots per content type.
 */
class SlotReusePolicy(
    val factory: c
) : i {

    /**
     * Number of retained slots per content type.
     */
    val slotCounts = mutableMapOf<Any?, Int>()

    /**
     * Two slots match when factory.b returns equal values for both.
     */
    override fun b(slotId1: Any?, slotId2: Any?) = factory.b(slotId1) == factory.b(slotId2)

    /**
     * Counts are rebuilt on every call. The first seven slots per content type, in iteration
     * order, are kept and the rest are removed. A null content type counts as one group.
     */
    override fun a(slotIds: i.a) {
        slotCounts.clear()
        val iterator = slotIds.a.iterator()
        while (iterator.hasNext()) {
            val slotId = iterator.next()
            val contentType = factory.b(slotId)
            val count = slotCounts.getOrElse(contentType) { 0 }
            if (count == 7) {
                // Enough slots of this content type are retained already
                iterator.remove()
            } else {
                slotCounts[contentType] = count + 1
            }
        }
    }
}
