/*
 * Ignores the event where the selection disappears, so a subclass only has to implement
 * onItemSelected.
 */
package dk.torletro.ott.leanback.util

import android.widget.AdapterView

abstract class SimpleAdapterViewOnItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Intentionally left empty
    }
}
