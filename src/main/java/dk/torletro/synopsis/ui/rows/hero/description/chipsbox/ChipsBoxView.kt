/*
 * Displays chips as a RecyclerView laid out by Flexbox in start-aligned rows, with scrolling
 * refused in both directions. The constructor builds the layout manager and the adapter, then adds
 * an item decoration whose spacing comes from themed dimensions. setDataModels passes each new
 * list to the single adapter.
 */
package dk.torletro.synopsis.ui.rows.hero.description.chipsbox

import dk.soltanex.epg.api.torletro.R
import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChipItemDataModel
import unnamed.ChipsAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.JustifyContent
import unnamed.ViewScopeFactory
import com.google.android.flexbox.FlexboxLayoutManager

@SuppressLint("ViewConstructor")
class ChipsBoxView : RecyclerView {

    /**
     * This adapter is created once in the constructor, and every list submitted later goes to this
     * same instance.
     */
    val chipsAdapter: ChipsAdapter

    constructor(context: Context) : super(context, null, R.attr.synopsis_chipsBoxStyle) {
        // Both scroll checks return false, so the layout manager never scrolls. Items are placed
        // in rows from the start edge, and FlexboxLayoutManager wraps to new lines by default.
        val layoutManager = object : FlexboxLayoutManager(context) {
            override fun canScrollHorizontally() = false
            override fun canScrollVertically() = false
        }.also {
            it.flexDirection = FlexDirection.ROW
            it.justifyContent = JustifyContent.FLEX_START
        }
        chipsAdapter = ChipsAdapter()

        ViewScopeFactory.setFocusEnabled(this, false)
        setLayoutManager(layoutManager)
        adapter = chipsAdapter

        // If the theme style leaves the spacing attributes unset they default to 0, and the chips
        // then sit flush against each other.
        context.theme.obtainStyledAttributes(
            null,
            R.styleable.chipsBoxView,
            R.attr.synopsis_chipsBoxStyle,
            0
        ).apply {
            FlexboxItemDecoration(context).apply {
                val horizontalSpace = getDimension(R.styleable.chipsBoxView_chipsHorizontalSpace, 0F).toInt()
                val verticalSpace = getDimension(R.styleable.chipsBoxView_chipsVerticalSpace, 0F).toInt()

                setDrawable(ViewScopeFactory.createSpacingDivider(horizontalSpace, verticalSpace))
                // BOTH applies the divider drawable both between chips in a row and between rows.
                setOrientation(FlexboxItemDecoration.BOTH)
                addItemDecoration(this)
            }
        }.recycle()
    }

    /**
     * Delegates to the adapter, which decides how the new list replaces the old one.
     */
    fun setDataModels(dataModels: List<ChipItemDataModel>) {
        chipsAdapter.submitItems(dataModels)
    }
}
