package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView

/**
 * Base presenter for content cards: each subclass builds its card view, and every item it binds is
 * a Content.
 */
abstract class ContentCardPresenter(context: Context) : Presenter() {

    abstract fun createCardView(): BaseContentCardView

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = CardViewHolder(createCardView())

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder as CardViewHolder).cardView.bind(item as Content<*>)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder as CardViewHolder).cardView.unbind()
    }

    class CardViewHolder(val cardView: BaseContentCardView) : ViewHolder(cardView)
}
