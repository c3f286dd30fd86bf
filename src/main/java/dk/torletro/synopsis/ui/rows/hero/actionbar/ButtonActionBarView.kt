/*
 * Shows the hero's action buttons as one row that never scrolls, using a RecyclerView with a
 * flexbox layout manager. The row is styled from the theme's buttonActionBarView attributes. The
 * adapter's listener is built on the shared event flow passed to the constructor. setDataModel
 * connects the adapter to an observable ActionButtonsModel, and the stored unbind lambda keeps at
 * most one model driving the adapter at a time.
 */
package dk.torletro.synopsis.ui.rows.hero.actionbar

import dk.soltanex.epg.api.torletro.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ActionButtonsAdapter
import unnamed.ActionButtonsModel
import unnamed.ButtonActionListener
import unnamed.attachView
import unnamed.resolveDimensionPx
import unnamed.spacingDrawable

/**
 * The constructor needs a MutableSharedFlow, so the view is never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ButtonActionBarView(context: Context, eventFlow: MutableSharedFlow<UIEvent>) :
    FrameLayout(context, null, R.attr.synopsis_buttonActionBarStyle) {

    companion object {
        /**
         * This index is selected every time a new list of buttons arrives.
         */
        private const val defaultPosition = 0
    }

    private val adapter: ActionButtonsAdapter

    init {
        val recyclerView = RecyclerView(context)
        attachView(recyclerView, this)
        recyclerView.apply {
            // With clipping off, children can draw into the padding and beyond their own bounds.
            clipChildren = false
            clipToPadding = false
            // Buttons are laid out in a single row that never scrolls
            layoutManager = object : FlexboxLayoutManager(context) {
                // Both scroll directions are off and NOWRAP keeps every button on one line, so the
                // row is fixed at whatever fits.
                override fun canScrollHorizontally(): Boolean = false

                override fun canScrollVertically(): Boolean = false
            }.apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.NOWRAP
                justifyContent = JustifyContent.FLEX_START
            }
        }

        // There is no AttributeSet, so values come from the style that the theme's
        // synopsis_buttonActionBarStyle points to, or from the defaults below when that style sets
        // none.
        val typedArray = context.theme.obtainStyledAttributes(
            null,
            R.styleable.buttonActionBarView,
            R.attr.synopsis_buttonActionBarStyle,
            0
        )

        val horizontalMargin = resolveDimensionPx(R.attr.synopsis_baseMargin, context)

        val showIconsOnly = typedArray.getBoolean(R.styleable.buttonActionBarView_showIconsOnly, false)
        val leftRightMargin = typedArray.getDimension(R.styleable.buttonActionBarView_buttonsMargin, 0f).toInt()
        val spacing = typedArray.getDimension(R.styleable.buttonActionBarView_buttonsSpacing, 0f).toInt()

        recyclerView.run {
            setPadding(leftRightMargin, spacing, leftRightMargin, spacing)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The margin and the padding add back up to the base margin. For example, a 48px
                // base and an 8px buttonsMargin give a 40px margin plus 8px of padding, so the
                // first button starts 48px in.
                marginStart = horizontalMargin - leftRightMargin
                marginEnd = horizontalMargin - leftRightMargin
            }

            addItemDecoration(
                FlexboxItemDecoration(context).apply {
                    // The decoration uses the same margin and spacing sizes between items, in both
                    // orientations.
                    setDrawable(spacingDrawable(leftRightMargin, spacing))
                    setOrientation(FlexboxItemDecoration.BOTH)
                }
            )
        }

        // Recycled only after every attribute above has been read, since the TypedArray can't be
        // used afterwards.
        typedArray.recycle()

        adapter = ActionButtonsAdapter(showIconsOnly).apply {
            listener = ButtonActionListener(eventFlow)
        }
        recyclerView.adapter = adapter
    }

    /** Removes the observer from the model bound before, so a rebound bar follows only its new model. */
    private var unbind: () -> Unit = {}

    /**
     * The order matters: the old observer is removed first, then the new one is added, then unbind
     * is replaced with a lambda that removes this same update instance.
     */
    fun setDataModel(dataModel: ActionButtonsModel) {
        val update = {
            adapter.run {
                this.items = dataModel.buttons
                // The model names no selected button, so the first one is selected.
                this.selectedIndex = defaultPosition
            }
        }
        unbind()
        dataModel.observe(update)
        unbind = { dataModel.removeObserver(update) }
    }
}
