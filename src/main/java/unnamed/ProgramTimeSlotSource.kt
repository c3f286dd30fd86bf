/*
 * Paged source of TimeSlot lists in which every load emits 16 consecutive half-hour slots, eight
 * hours in all. One load starts eight hours before the key slot's start, one starts at its end and
 * one at its start, so neighbouring pages meet without gaps.
 */
package unnamed

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ProgramTimeSlotSource : kx1() {

    override fun h(item: Any): Any = item as TimeSlot

    /**
     * Starting 8 hours early makes the 16 slots end exactly at the key's start, e.g. a start of
     * 20:00 gives slots from 12:00 to 20:00.
     */
    override fun j(
        params: kx1.f,
        callback: kx1.b,
    ) = emitHalfHourSlots(
        (params.a as TimeSlot).startTime - TimeUnit.HOURS.toMillis(8),
        callback,
    )

    override fun i(
        params: kx1.f,
        callback: kx1.b,
    ) = emitHalfHourSlots(
        (params.a as TimeSlot).endTime,
        callback,
    )

    /**
     * When no key is given the callback is never called.
     */
    override fun k(
        params: kx1.e,
        callback: kx1.d,
    ) {
        (params.a as TimeSlot?)?.startTime?.let { emitHalfHourSlots(it, callback) }
    }

    companion object {

        @JvmStatic
        fun emitHalfHourSlots(
            timestamp: Long,
            callback: kx1.a,
        ) {
            val slots = ArrayList<TimeSlot>()
            val cal = Calendar.getInstance()
                .apply {
                    timeInMillis = timestamp
                }

            // Each pass reads the current time, advances the calendar 30 minutes and pairs the old
            // and new times, so each slot's end equals the next slot's start.
            repeat(16) {
                cal.time.time
                    .also { cal.add(Calendar.MINUTE, 30) }
                    .let { TimeSlot(it, cal.time.time) }
                    .let(slots::add)
            }

            callback.a(slots)
        }
    }

}
