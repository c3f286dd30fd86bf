/*
 * Leanback row header presenter that styles the header label with the theme's regular font and
 * primary foreground color, and ignores selection-level changes.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderView
import dk.soltanex.epg.api.torletro.R

class RowHeaderPresenter : androidx.leanback.widget.RowHeaderPresenter() {

  override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = super.onCreateViewHolder(parent).apply {
    (view.findViewById<View>(R.id.header_label) as RowHeaderView).apply {
      // The font comes from the resource id that the fontRegular theme attribute resolves to, and
      // is looked up each time a view holder is created.
      typeface = ResourcesCompat.getFont(
        context,
        resolveTypedValue(R.attr.fontRegular, context).resourceId
      )
      setTextColor(resolveIntAttribute(R.attr.foregroundPrimary, context))
    }
  }

  /**
   * Returning Unit replaces the base class's selection-level handling with nothing.
   */
  override fun onSelectLevelChanged(viewHolder: androidx.leanback.widget.RowHeaderPresenter.ViewHolder) = Unit
}
