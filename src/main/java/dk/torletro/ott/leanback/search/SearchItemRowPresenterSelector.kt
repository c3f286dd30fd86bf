/*
 * Picks a card presenter for each search item. A Content whose outputType is MOVIES gets the
 * one-row presenter, and any other item gets the standard one. Both presenters are built once from
 * the context and shared by every item.
 */
package dk.torletro.ott.leanback.search

import android.content.Context
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.presenter.OneRowImageCardViewPresenter
import dk.torletro.ott.leanback.ui.presenter.StandardImageCardViewPresenter

class SearchItemRowPresenterSelector(context: Context) : PresenterSelector() {

    companion object {
        const val PRESENTERS_INDEX_STANDARD = 0
        const val PRESENTERS_INDEX_ONE_ROW = 1
    }

    /**
     * The order must match the index constants: standard at 0, one-row at 1.
     */
    private val presenters = arrayOf<Presenter>(
            StandardImageCardViewPresenter(context),
            OneRowImageCardViewPresenter(context)
    )

    override fun getPresenter(item: Any): Presenter {
        if ((item is Content<*>) && (item.outputType == OutputType.MOVIES)) {
            return presenters[PRESENTERS_INDEX_ONE_ROW]
        }
        return presenters[PRESENTERS_INDEX_STANDARD]
    }

    override fun getPresenters(): Array<Presenter> {
        return presenters
    }
}
