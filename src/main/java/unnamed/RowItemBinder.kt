/*
 * Reacts to each item selection: records the item's index in the selected row, picks a background
 * by the item's runtime type, and refreshes the promo header when in the top card row. It then
 * sets the top translation once and shifts the rows. All state it changes lives on fragment.
 */
package unnamed

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.Button
import dk.soltanex.torletro.tv.domain.model.odp.PageLink
import dk.torletro.androidtv.configuration.shortcut.Shortcut2
import dk.torletro.navigation.api.model.Shortcut
import dk.torletro.ott.leanback.browse.content.RowsFragment
import dk.torletro.ott.leanback.browse.content.RowsViewModel
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.ShowMoreContentItem
import dk.torletro.ott.leanback.util.background.BackgroundHelper

/**
 * Updates the background, the promo card and the row translation of [fragment]
 * when an item gets selected.
 */
class RowItemBinder(
    private val fragment: RowsFragment
): OnItemViewSelectedListener  {

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        val wrapperAdapterRow = fragment.rowsAdapter.get(fragment.selectedPosition) as? ListRow
        // Is -1 when the selected row isn't a ListRow with an ArrayObjectAdapter, or when the item
        // isn't in it.
        val initialSelectedRowIndex = (wrapperAdapterRow?.adapter as? ArrayObjectAdapter)?.indexOf(item) ?: -1
        fragment.lastSelectedRow = initialSelectedRowIndex
        if (item is Content<*>) {
            // Page links and buttons get the default color instead of an image.
            if (
                item.getItem() is PageLink ||
                item.getItem() is Button
            ) {
                fragment.backgroundController?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
            } else {
                // In the top card row, movies and TV shows prefer a non-empty cinemaScope image,
                // and programs and channel packages use their extra-large image; otherwise
                // backgroundImageUrl is used.
                fragment.backgroundUrl = when {
                    fragment.isTopCardListRow() -> {
                        when {
                            item.isMovieInfo() || item.isTvShow() -> {
                                (item.getItem() as dk.soltanex.torletro.tv.domain.model.odp.Item).teaserData.takeIf {
                                    it.cinemaScope.isNotEmpty()
                                }?.cinemaScope ?: item.backgroundImageUrl
                            }

                            item.isProgram() -> item.asProgram().getXxLargeBackgroundImageUrl()
                            item.isChannelPackage() -> item.asChannelPackage().xxLargeBackgroundImageUrl
                            else -> item.backgroundImageUrl
                        }
                    }

                    else -> item.backgroundImageUrl
                }
                fragment.applyBackground()
                if (fragment.isTopCardListRow()) {
                    // Requires a non-null rowViewHolder here; its header holder counts as the
                    // promo card only if it is a PromoViewHolder.
                    val promoViewHolder = rowViewHolder!!.headerViewHolder
                    if (promoViewHolder is PromoCardPresenter.PromoViewHolder) {
                        // Builds the card for the promo area and binds it with the row header's
                        // name, which may be null.
                        val card = fragment.viewModel.getCardForContent(
                            item,
                            fragment.requireContext(),
                            fromPresenterArea = PresenterArea.PROMO
                        )
                        promoViewHolder.bind(item, card, rowViewHolder.row.headerItem?.name)
                    }

                }
            }
        } else if (item is ShowMoreContentItem) {
            // Show-more items clear the background and, in the top card row, stop the promo
            // animations.
            fragment.backgroundController?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
            if (fragment.isTopCardListRow()) {
                val promoViewHolder = rowViewHolder!!.headerViewHolder
                if (promoViewHolder is PromoCardPresenter.PromoViewHolder) {
                    promoViewHolder.disableAnimations()
                }
            }
        } else if (item is AppItem) {
            fragment.backgroundController?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        } else if (item is SeparatorItem || item is Shortcut2 || item is Shortcut) {
            fragment.backgroundController?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        } else if (item is RowsViewModel.ContentItems) {
            fragment.backgroundController?.showBackgroundColor(BackgroundHelper.BackgroundColor.PrimaryBackgroundColor.DEFAULT)
        }

        // Throws when rowViewHolder is null, whatever the item, and lets the code below use it as
        // non-null.
        rowViewHolder!!
        // Computed only while topTranslation is 0f, so a non-zero result sticks; a zoomOffset of 0
        // is recomputed on each selection.
        if (fragment.topTranslation == 0f) {
            if (fragment.isTopCardListRow()) {
                // the measured height stays 0 until the row view has been laid out
                val rowItemHeight: Int? = rowViewHolder.view.measuredHeight.takeIf { it > 0 }
                // With screenHeight 1080, a row height of 400 and an alignment offset of 80,
                // topTranslation becomes 600f; while the row is unmeasured it stays 0f and is
                // retried on the next selection.
                if (rowItemHeight != null) {
                    fragment.topTranslation =
                        (fragment.screenHeight - rowItemHeight - fragment.rowAlignmentOffset).toFloat()
                }
            } else {
                fragment.topTranslation = fragment.zoomOffset
            }
        }

        // Rows are translated only when an item view holder came with the event.
        if (itemViewHolder != null) {
            fragment.translateRows(fragment.selectedPosition)
        }
    }
}
