/*
 * Info row for an age limit, with the inherited title at the start and an AgeChipsView pinned to
 * the end edge, both centered vertically. setDataModel fills the title through the base class,
 * then sets the chip text and its accessibility description.
 */
package dk.torletro.synopsis.ui.rows.info.item.age

import unnamed.attachView

import android.annotation.SuppressLint
import android.content.Context

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.age.AgeChipsView
import dk.torletro.synopsis.ui.rows.info.item.InfoItemView

import unnamed.AgeLimitRow

@SuppressLint("ViewConstructor")
class AgeInfoItemView(context: Context) : InfoItemView(context, R.attr.synopsis_infoItemAgeStyle) {

    val chipsView: AgeChipsView = AgeChipsView(context).apply {
        attachView(this, this@AgeInfoItemView)
    }

    /**
     * Runs after the base init, so the clone keeps the title's constraints and only adds those of
     * the chips view.
     */
    init {
        ConstraintSet().apply {
            this.clone(this@AgeInfoItemView)
            this.connect(chipsView.id, TOP, PARENT_ID, TOP, 0)
            this.connect(chipsView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            this.connect(chipsView.id, END, PARENT_ID, END, 0)
            this.applyTo(this@AgeInfoItemView)
        }
    }

    fun setDataModel(dataModel: AgeLimitRow) {
        super.setDataModel(dataModel)

        chipsView.run {
            text = dataModel.text
            // The default joinToString separator is ", ", so ["12", "violence"] becomes "12,
            // violence".
            contentDescription = dataModel.descriptionList.joinToString()
        }
    }
}
