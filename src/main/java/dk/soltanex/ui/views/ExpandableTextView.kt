/*
 * Vertical LinearLayout with centered children that inflates view_expandable_text into itself on
 * construction and sizes itself to full parent width and content height.
 */
package dk.soltanex.ui.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dk.soltanex.epg.api.torletro.R

class ExpandableTextView(context: Context) : LinearLayout(context) {
    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the inflated views become children of this layout, and
        // the returned binding is not kept.
        DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.view_expandable_text, this, true)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = LinearLayout.VERTICAL
    }
}
