package dk.torletro.synopsis.ui.rows.hero.actionbar

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import dk.torletro.synopsis.ui.UIEvent
import unnamed.ActionButtonsAdapter
import unnamed.ActionButtonsModel
import unnamed.ButtonActionListener
import unnamed.EventFlow
import unnamed.FlexboxDividerDecoration
import unnamed.ViewAttrs
import unnamed.attachView
import unnamed.resolveDimensionPx
import unnamed.spacingDrawable

/**
 * The constructor needs an EventFlow, so the view is never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ButtonActionBarView(context: Context, eventFlow: EventFlow<UIEvent>) :
    FrameLayout(context, null, 2130968754) {

    companion object {
        private const val defaultPosition = 0
    }

    private val adapter: ActionButtonsAdapter

    init {
        val recyclerView = RecyclerView(context)
        attachView(recyclerView, this)
        recyclerView.apply {
            // These let the buttons draw outside their own bounds and into the padding.
            clipChildren = false
            clipToPadding = false
            // Buttons are laid out in a single row that never scrolls
            layoutManager = object : FlexboxLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean = false

                override fun canScrollVertically(): Boolean = false
            }.apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.NOWRAP
                justifyContent = JustifyContent.FLEX_START
            }
        }

        val typedArray = context.theme.obtainStyledAttributes(
            null,
            ViewAttrs.buttonActionBarView,
            2130968754,
            0
        )

        val horizontalMargin = resolveDimensionPx(2130969301, context)

        // The indexes follow the order of ViewAttrs.buttonActionBarView. All reads must come
        // before recycle().
        val showIconsOnly = typedArray.getBoolean(0, false)
        val leftRightMargin = typedArray.getDimension(1, 0f).toInt()
        val spacing = typedArray.getDimension(2, 0f).toInt()

        recyclerView.run {
            setPadding(leftRightMargin, spacing, leftRightMargin, spacing)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The margin is reduced by the padding so the first button still starts at
                // horizontalMargin, e.g. a 48 px margin with 16 px padding gives a 32 px margin
                // plus 16 px padding.
                marginStart = horizontalMargin - leftRightMargin
                marginEnd = horizontalMargin - leftRightMargin
            }

            addItemDecoration(
                FlexboxDividerDecoration(context).apply {
                    divider = spacingDrawable(leftRightMargin, spacing)
                    dividerMode = 3
                }
            )
        }

        typedArray.recycle()

        adapter = ActionButtonsAdapter(showIconsOnly).apply {
            listener = ButtonActionListener(eventFlow)
        }
        recyclerView.adapter = adapter
    }

    fun setDataModel(dataModel: ActionButtonsModel) {
        dataModel.observe {
            adapter.run {
                this.items = dataModel.items
                // A null selectedIndex selects the first button.
                this.selectedIndex = dataModel.selectedIndex ?: defaultPosition
            }
        }
    }
}
