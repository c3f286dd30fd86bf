package unnamed

import android.view.View

/** Told the guide row that the program grid selected. */
fun interface ChildSelectedListener {
    fun onChildSelected(row: View?, position: Int)
}
