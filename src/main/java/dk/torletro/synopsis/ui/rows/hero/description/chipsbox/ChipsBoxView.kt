package dk.torletro.synopsis.ui.rows.hero.description.chipsbox

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import unnamed.ChipItemDataModel
import unnamed.ChipsAdapter
import unnamed.FlexboxDividerDecoration
import unnamed.Styleables
import unnamed.ViewScopeFactory
import com.google.android.flexbox.FlexboxLayoutManager

@SuppressLint("ViewConstructor")
class ChipsBoxView : RecyclerView {

    val chipsAdapter: ChipsAdapter

    /**
     * The same default style attribute drives both the base view and the spacing read below.
     */
    constructor(context: Context) : super(context, null, 2130968899) {
        val layoutManager = object : FlexboxLayoutManager(context) {
            override fun p() = false
            override fun q() = false
        }.also {
            it.r1(0)
            if (it.r != 0) {
                it.r = 0
                it.L0()
            }
        }
        chipsAdapter = ChipsAdapter()

        ViewScopeFactory.setFocusEnabled(this, false)
        setLayoutManager(layoutManager)
        adapter = chipsAdapter

        context.theme.obtainStyledAttributes(
            null,
            Styleables.chipsBoxView,
            2130968899,
            0
        ).apply {
            FlexboxDividerDecoration(context).apply {
                // Missing spacing attributes default to 0, leaving no gap between chips.
                val horizontalSpace = getDimension(0, 0F).toInt()
                val verticalSpace = getDimension(1, 0F).toInt()

                divider = ViewScopeFactory.createSpacingDivider(horizontalSpace, verticalSpace)
                dividerMode = 3
                i(this)
            }
        }.recycle()
    }

    fun setDataModels(dataModels: List<ChipItemDataModel>) {
        chipsAdapter.submitItems(dataModels)
    }
}
