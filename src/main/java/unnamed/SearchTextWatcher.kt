/*
 * Forwards every edit of a text field to the fragment's content controller as a search query, and
 * only afterTextChanged acts.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import dk.torletro.androidtv.main.MainNavFragment

/**
 * Sender den indtastede tekst videre som søgning til fragmentets content controller
 */
class SearchTextWatcher(fragment: MainNavFragment) : TextWatcher {
    val fragment = fragment

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Does nothing while the controller is null. A null Editable is passed on as the string
        // "null".
        fragment.contentController?.updateQuery(s.toString())
    }
}
