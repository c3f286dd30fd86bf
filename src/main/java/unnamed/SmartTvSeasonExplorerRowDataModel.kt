package unnamed

import dk.torletro.synopsis.ui.rows.season.selector.SeasonSelectorDataModel

data class SmartTvSeasonExplorerRowDataModel(
    val seasonSelectorDataModel: SeasonSelectorDataModel,
    val detailsDataModel: DetailsDataModel?,
    val seasonDataModels: Map<Int, RelatedContentsRowDataModel>
) : ButtonRowBase() {
    /**
     * Constant, non-localized text shared by every instance of this row.
     */
    override val contentDescription = "SeasonExplorerRow"

    /** True while the explorer is the only row; HeroRowView clears it when rows come before it. */
    var hasTabButtonsOnly: Boolean = true
}

/** The season explorer row under the name the mapper, reducer and views use. */
typealias SeasonExplorerRowModel = SmartTvSeasonExplorerRowDataModel

/** The same row under the name HeroRowView uses. */
typealias SmartTvHeroRowDataModel = SmartTvSeasonExplorerRowDataModel
