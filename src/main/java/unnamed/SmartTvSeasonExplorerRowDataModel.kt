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
}

/** The season explorer row under the name the mapper, reducer and views use. */
typealias SeasonExplorerRowModel = SmartTvSeasonExplorerRowDataModel
