package unnamed

/** The model of a section title row (SectionTitleViewHolder). */
class SectionTitleDataModel : ObservableItem()
