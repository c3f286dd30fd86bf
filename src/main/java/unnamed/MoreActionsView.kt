package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.dialog.more.MoreActionsConstraintLayout
import dk.torletro.synopsis.ui.dialog.more.MoreActionsDataModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** The views of the More actions dialog, as MoreActionsConstraintLayout hands its insets and touches on. */
typealias MoreActionsHost = MoreActionsView

/**
 * The More actions dialog: the asset's title and subtitle over its remaining action buttons, one a
 * line. A clicked button is sent on [recycler] as an item click.
 */
class MoreActionsView(context: Context) {

    /** The events of the list (item clicks). */
    val recycler: MutableSharedFlow<UIEvent> = MutableSharedFlow(extraBufferCapacity = 1)

    val root: MoreActionsConstraintLayout = MoreActionsConstraintLayout(context, this)

    private val title = AppCompatTextView(context).apply {
        setTextAppearance(R.style.TextAppearance_AppCompat_Title)
        attachView(this, root)
    }

    private val subtitle = AppCompatTextView(context).apply {
        attachView(this, root)
    }

    private val adapter = ActionButtonsAdapter(false).apply { listener = ButtonActionListener(recycler) }

    /** The action list: it takes the touches. */
    val touchHandler: RecyclerView = RecyclerView(context).apply {
        attachView(this, root)
        @SuppressLint("WrongConstant")
        layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.COLUMN
            flexWrap = FlexWrap.NOWRAP
        }
        adapter = this@MoreActionsView.adapter
    }

    /** The title gets the window insets. */
    val contentView: View get() = title

    init {
        root.setBackgroundColor(resolveIntAttribute(R.attr.backgroundPrimary, context))
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val margin = 48.dp
        ConstraintSet().apply {
            clone(root)
            connect(title.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
            connect(title.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
            connect(subtitle.id, ConstraintSet.TOP, title.id, ConstraintSet.BOTTOM, 8.dp)
            connect(subtitle.id, ConstraintSet.START, title.id, ConstraintSet.START, 0)
            connect(touchHandler.id, ConstraintSet.TOP, subtitle.id, ConstraintSet.BOTTOM, 24.dp)
            connect(touchHandler.id, ConstraintSet.START, title.id, ConstraintSet.START, 0)
            applyTo(root)
        }
    }

    fun setDataModel(dataModel: MoreActionsDataModel) {
        title.text = dataModel.title
        subtitle.text = dataModel.subtitle
        adapter.items = dataModel.getItems()
        adapter.selectedIndex = 0
    }
}

/** Shows the dialog's model again each time it changes. */
class ObserverAdapter(private val view: MoreActionsView, private val dataModel: MoreActionsDataModel) : () -> Unit {
    override fun invoke() = view.setDataModel(dataModel)
}
