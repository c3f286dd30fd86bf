/*
 * Supplies the guide's channel rows as a positional paged source. Each position gets a
 * ProgramListAdapter built from the repository, the guide view and its index. Every entry that is
 * created is also added to the table's pendingChannels. loadInitial sizes the list from
 * table.channels, while loadRange creates exactly the requested range.
 */
package dk.torletro.ott.leanback.tvguide

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.paging.PositionalDataSource
import unnamed.EpgRepository

internal class ProgramListAdapterDataSource(
    private val programManager: TableState,
    private val programGuide: TvGuideView
) :
    PositionalDataSource<ProgramListAdapter>(), KoinComponent {
    private val epgRepository: EpgRepository by inject()

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ProgramListAdapter>) {
        val list = ArrayList<ProgramListAdapter>()
        var pos = params.startPosition
        // There is no check against the channel count here; PositionalDataSource requests only
        // positions within the total reported by loadInitial.
        while (pos < params.startPosition + params.loadSize) {
            val channelEntry = ProgramListAdapter(epgRepository, programGuide, pos)
            programManager.pendingChannels += channelEntry
            list.add(channelEntry)
            ++pos
        }
        callback.onResult(list)
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ProgramListAdapter>) {
        val table = programManager
        val totalChannelCount: Int = table.channels.size
        val list = ArrayList<ProgramListAdapter>()
        val startIndex = params.requestedStartPosition
        val requestedLoadSize = params.requestedLoadSize
        val pageSize = params.pageSize
        val pageStart: Int = startIndex / pageSize * pageSize
        // Snaps the start down to a page boundary, caps it so a full initial load fits before the
        // end, and floors it at 0. Example: 25 channels, start 23, load 20, page 10 give pageStart
        // 20 and cap (25-20+9)/10*10 = 10, so the start is 10 and loadSize is min(15, 20) = 15,
        // covering positions 10 to 24.
        val adjustedStart: Int = maxOf(
            0, minOf(
                ((totalChannelCount - requestedLoadSize + pageSize - 1) / pageSize) * pageSize,
                pageStart
            )
        )
        val loadSize: Int = minOf(totalChannelCount - adjustedStart, requestedLoadSize)

        // With no channels the cap goes negative and is floored to 0, which equals the count, so
        // an empty list with total size 0 is reported.
        if (adjustedStart == totalChannelCount)
            callback.onResult(list, 0, 0)
        else {
            var index = adjustedStart
            while (index < loadSize + adjustedStart) {
                val program = ProgramListAdapter(epgRepository, programGuide, index)
                table.pendingChannels += program
                list.add(program)
                ++index
            }
            callback.onResult(list, adjustedStart, totalChannelCount)
        }
    }
}
