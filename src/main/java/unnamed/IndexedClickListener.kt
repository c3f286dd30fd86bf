package unnamed

import android.view.View

/** Click listener of a view that handles its own clicks (index 2: ProgramItemView). */
class IndexedClickListener(val index: Int, val target: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) = target.onClick(v)
}
