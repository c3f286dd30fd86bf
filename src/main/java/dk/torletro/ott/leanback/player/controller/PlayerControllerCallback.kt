/*
 * Reacts to two kinds of player updates, chosen by kind: kind 0 binds a MetadataInfo's description
 * and progress into the controls' description view, and any other kind reads a ChannelListState
 * out of an Event and updates the channel row. The channel branch shares state with the fragment
 * through rowOffset, relatedRowsAdapter and rowsAdapter. A Loading state moves rows to
 * ROW_SPACING. A ChannelsLoaded state creates or reuses the channel row, fills it, moves rows to
 * ROW_TOP_OFFSET and then calls onChannelsLoaded.
 */
package dk.torletro.ott.leanback.player.controller

import androidx.core.view.OneShotPreDrawListener
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.lifecycleScope
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.browse.CardListRow
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.player.ChannelListState
import dk.torletro.ott.leanback.ui.view.PlayerContentDescriptionView
import kotlinx.coroutines.launch
import unnamed.Event
import unnamed.LiveTvChannelCardPresenter
import unnamed.MetadataInfo

/**
 * kind decides which payload type invoke expects; each branch casts its argument, so passing the
 * other type throws ClassCastException.
 */
class PlayerControllerCallback(val fragment: PlayerControllerFragment, val kind: Int) : (Any?) -> Unit {
  override fun invoke(y: Any?) {
    when (kind) {
      0 -> {
        y as MetadataInfo

        val nowPlaying = y.description
        val progress = y.progressState

        // If the controls have no view holder yet, the metadata update is dropped.
        fragment.controlsHelper.viewHolder?.let {
          PlayerContentDescriptionView.bindContent(it.descriptionView, nowPlaying, progress)
        }
      }
      else -> {
        // The consumed value is cast as nullable, so a null result skips all channel work.
        y as Event<*>
        // Put the loaded channels into the channel row
        (y.consume() as ChannelListState?)?.let { channelListState ->

          when (channelListState) {

            is ChannelListState.Loading -> {
              // The offset is rewritten and a relayout scheduled only when it changes, so repeated
              // Loading events add no extra pre-draw listeners; the listener runs RowOffsetAction
              // once before the next draw.
              if (fragment.rowOffset != PlayerControllerFragment.ROW_SPACING) {
                fragment.rowOffset = PlayerControllerFragment.ROW_SPACING
                fragment.view?.let { view ->
                  OneShotPreDrawListener.add(view, RowOffsetAction(view, fragment))
                }
              }
            }

            is ChannelListState.ChannelsLoaded -> {
              // Read before the branch below may assign relatedRowsAdapter, so it shows whether
              // any channel adapter existed before this event.
              val isFirstLoad = fragment.relatedRowsAdapter == null
              val rowsAdapter: ArrayObjectAdapter = fragment.rowsAdapter
              // Index of the first CardListRow in the rows adapter, or null when there is none.
              val channelRow: CardListRow? = (0 until rowsAdapter.size())
                .firstOrNull { rowsAdapter.get(it) is CardListRow }
                ?.let { rowsAdapter.get(it) as CardListRow }
              // Reuse the adapter of an existing channel row, else create the row
              val channelsAdapter: ArrayObjectAdapter = if (channelRow == null) {
                // The new row is inserted at index 0 in a posted runnable, after this call
                // returns; its adapter is filled right away below, so the row already holds the
                // channels when it appears.
                fragment.relatedRowsAdapter = ArrayObjectAdapter(
                    LiveTvChannelCardPresenter(
                        fragment.requireActivity(),
                        true,
                        CardSize.Medium
                    )
                )

                // A special CardListRow adapter only for the player channels
                val myChannelsRow = CardListRow(
                    HeaderItem(0, fragment.getString(R.string.MyChannelsTitle)),
                    fragment.relatedRowsAdapter!!
                )

                // Add the custom channelRow at the beginning of the adapter
                fragment.view?.post {
                  fragment.rowsAdapter.add(
                      0,
                      myChannelsRow
                  )
                }
                fragment.relatedRowsAdapter!!
              } else {
                // Reusing the existing row's adapter keeps its presenter and only swaps the items.
                channelRow.adapter as ArrayObjectAdapter
              }


              // Populate channelsAdapter for the channelRow
              channelsAdapter.setItems(channelListState.channels.map { Content(it) }, null)

              // Same guarded offset change as for Loading, now to the top offset once channels are
              // shown.
              if (fragment.rowOffset != PlayerControllerFragment.ROW_TOP_OFFSET) {
                fragment.rowOffset = PlayerControllerFragment.ROW_TOP_OFFSET
                fragment.view?.let { view ->
                  OneShotPreDrawListener.add(view, RowOffsetAction(view, fragment))
                }
              }

              // Runs after the items are set, in the fragment's lifecycle scope, so it is
              // cancelled with the fragment.
              fragment.lifecycleScope.launch {
                fragment.onChannelsLoaded(isFirstLoad, channelListState)
              }
            }
          }
        }
      }
    }
  }
}
