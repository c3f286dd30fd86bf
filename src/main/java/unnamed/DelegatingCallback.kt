/*
 * Dispatches a two-argument callback on kind, casting target and arguments to the types each
 * branch needs. The branches copy URL parameters into a builder, move focus from a content card to
 * the search field, forward a season-selector event to a synopsis screen, or add an HTTP request
 * header.
 */
package unnamed

import android.os.Bundle
import android.view.View
import dk.torletro.ott.leanback.search.SearchFragment
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.synopsis.SynopsisFragment
import dk.torletro.synopsis.ui.UIEvent
import java.net.HttpURLConnection

class DelegatingCallback(
    val kind: Int,
    val target: Any?
) : ScopeDefinition {

    /**
     * Any kind other than 0, 1 or 2 falls to the header branch. A target or argument of the wrong
     * type throws on the cast, and every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(kind) {
            0 -> {
                val requestHolder = target as RequestHolder
                val url = p1 as UrlBuilder
                // Copies every parameter of the request's URL into the builder
                for (entry in requestHolder.url.parameters.entries()) {
                    url.parameters.appendAll(entry.key, entry.value)
                }
            }
            1 -> {
                val fragment = target as SearchFragment
                val focused = p1 as View
                val direction = p2 as Int
                // Moving up from a content card hands focus back to the search field
                if (focused is BaseContentCardView && direction == View.FOCUS_UP) {
                    fragment.searchTextField.requestFocus()
                }
            }
            2 -> {
                val fragment = target as SynopsisFragment
                val bundle = p2 as Bundle
                fragment.handleUiEvent(bundle.get("RESULT_KEY_SEASON_SELECTOR") as UIEvent)
            }
            else -> (target as HttpURLConnection).addRequestProperty(p1 as String, p2 as String)
        }
        return Unit
    }
}
