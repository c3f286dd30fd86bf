/*
 * Holds a season selector's items, keyed by Int and kept in insertion order, plus the current
 * season/episode selection. The model, its items map and the selection all compare and hash by
 * value, and both classes are Serializable.
 */
package dk.torletro.synopsis.ui.rows.season.selector

import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel
import unnamed.ObservableItem
import java.io.Serializable

class SeasonSelectorDataModel(
    val items: LinkedHashMap<Int, SeasonSelectorItemDataModel>,
    selected: Selection
) : ObservableItem(), Serializable {
    /**
     * Callers can read the selection but only this class can replace it.
     */
    var selected: Selection = selected
        private set

    class Selection(
        val season: Int,
        val episode: Int
    ) : Serializable {
        /**
         * Not part of equals or hashCode, so two selections that differ only in highlighted
         * compare equal.
         */
        var highlighted: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Selection)
                return false
            if (season != other.season)
                return false
            if (episode != other.episode)
                return false

            return true
        }

        override fun hashCode(): Int {
            var hash = season.hashCode()
            hash = 31 * hash + episode.hashCode()
            return hash
        }

        override fun toString(): String =
            "Selected(season=$season, episode=$episode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is SeasonSelectorDataModel)
            return false
        // Map equality compares entries, not insertion order, so two models with the same entries
        // in a different order are equal.
        if (items != other.items)
            return false
        if (selected != other.selected)
            return false

        return true
    }

    override fun hashCode(): Int {
        var hash = items.hashCode()
        hash = 31 * hash + selected.hashCode()
        return hash
    }

    override fun toString(): String =
        "SeasonSelectorDataModel(items=$items, selected=$selected)"
}
