package unnamed

import java.io.Serializable

/**
 * Which related programs of a series to load more of.
 */
sealed class RelatedSection : Serializable {
    object Past : RelatedSection()
    object Recorded : RelatedSection()
    object Upcoming : RelatedSection()
}
