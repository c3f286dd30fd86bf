/*
 * Info row with the inherited title at the start and a value text filling the rest of the row,
 * aligned to the end edge. The value view takes its style from the first attribute of
 * infoItemText. setDataModel fills the title and then the value text.
 */
package dk.torletro.synopsis.ui.rows.info.item.text

import unnamed.attachView

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.info.item.InfoItemView
import dk.torletro.ui.utils.onLayoutParams

import unnamed.InfoRow
import unnamed.dpToPx

@SuppressLint("ViewConstructor")
class TextInfoItemView(context: Context) : InfoItemView(
    context,
    R.attr.synopsis_infoItemTextStyle
) {

    val textView: AppCompatTextView = AppCompatTextView(context).apply {
        attachView(this, this@TextInfoItemView)
        onLayoutParams<ConstraintLayout.LayoutParams> {
            // A width of zero means match constraint, so the width comes from the start and end
            // connections made in init.
            this.width = 0
        }

        this.gravity = Gravity.END
    }

    init {

        context.theme.obtainStyledAttributes(
            null,
            R.styleable.infoItemText,
            R.attr.synopsis_infoItemTextStyle,
            0
        )
                .apply {
                    // Index 0 is the first attribute of infoItemText and gives the value's text
                    // appearance.
                    textView.setTextAppearance(getResourceId(0, 0))

                    recycle()
                }

        ConstraintSet().apply {
            this.clone(this@TextInfoItemView)
            this.connect(textView.id, TOP, PARENT_ID, TOP, 0)
            this.connect(textView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            // Starting at the title's end with a 16 dp gap, rather than at the parent, keeps the
            // value from overlapping a long title.
            this.connect(textView.id, START, titleTextView.id, END, dpToPx(16))
            this.connect(textView.id, END, PARENT_ID, END, 0)
            this.constrainPercentWidth(textView.id, 1f) // full available width
            this.applyTo(this@TextInfoItemView)
        }
    }

    fun setDataModel(dataModel: InfoRow) {
        super.setDataModel(dataModel)

        textView.run {
            text = dataModel.text
        }
    }
}
