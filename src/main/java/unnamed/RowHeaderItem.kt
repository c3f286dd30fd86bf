package unnamed

import androidx.leanback.widget.HeaderItem

/** The header of a content row. */
open class RowHeaderItem(name: String, id: Long) : HeaderItem(id, name)

/** The header of a schedule (teasers) row. */
class TeaserHeaderItem(name: String, id: Long) : RowHeaderItem(name, id)
