/*
 * Editor-action handler for a search box. The search action submits the box's text to the fragment
 * as the query and hides the keyboard.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import dk.torletro.ott.leanback.search.SearchFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchFragment fragment;
    public final TextView searchBox;

    public SearchEditorActionListener(SearchFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.searchBox = textView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchFragment fragment = this.fragment;
        TextView textView2 = this.searchBox;
        // 3 is the search IME action
        if (i != 3) {
            // Any other action returns false, leaving it to default handling.
            return false;
        }
        fragment.updateSearchQuery(textView2.getText().toString());
        KeyboardHelper.hide(textView2);
        return true;
    }
}
