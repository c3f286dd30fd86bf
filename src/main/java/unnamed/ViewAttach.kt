package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/**
 * Adds the view to the parent, first giving it a generated id when it has none, so the parent's
 * ConstraintSet can name it.
 */
fun attachView(view: View, parent: ViewGroup) {
    if (view.id == View.NO_ID) {
        view.id = View.generateViewId()
    }
    parent.addView(view)
}

/** Adds the guideline to the parent as a vertical one; the caller sets its begin, end or percent. */
fun attachVerticalGuideline(guideline: Guideline, parent: ConstraintLayout) {
    attachGuideline(guideline, parent, ConstraintLayout.LayoutParams.VERTICAL)
}

/** Adds the guideline to the parent as a horizontal one; the caller sets its begin, end or percent. */
fun attachHorizontalGuideline(guideline: Guideline, parent: ConstraintLayout) {
    attachGuideline(guideline, parent, ConstraintLayout.LayoutParams.HORIZONTAL)
}

/** Adds this guideline to the parent as a vertical one and returns it. */
fun Guideline.addGuidelineTo(parent: ConstraintLayout): Guideline = apply { attachVerticalGuideline(this, parent) }

private fun attachGuideline(guideline: Guideline, parent: ConstraintLayout, orientation: Int) {
    guideline.layoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { this.orientation = orientation }
    attachView(guideline, parent)
}

/** Adds this guideline to [parent] as a horizontal one. */
fun Guideline.attachAsHorizontalGuideline(parent: ConstraintLayout): Guideline = apply { attachHorizontalGuideline(this, parent) }
