package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.RowHeaderView
import dk.soltanex.epg.api.torletro.R

class RowHeaderPresenter : androidx.leanback.widget.y() {

  /**
   * Gives the header label the theme's regular font and primary foreground color.
   */
  override fun d(parent: ViewGroup): androidx.leanback.widget.x.a = super.d(parent).apply {
    (a.findViewById<View>(R.id.header_label) as RowHeaderView).apply {
      typeface = FontLoader.load(
        ThemeAttributes.resolveTypedValue(R.attr.fontRegular, context).resourceId,
        context
      )
      setTextColor(ThemeAttributes.resolveIntAttribute(R.attr.foregroundPrimary, context))
    }
  }

  /**
   * Left empty, so the base class behaviour for this call never runs.
   */
  override fun h(viewHolder: androidx.leanback.widget.y.a) = Unit
}
