/*
 * A Runnable that, when run, fakes a tap on the b member of the given leanback SearchBar: it
 * requests focus from touch, then dispatches a down event followed by an up event.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.leanback.widget.SearchBar;

public final class SearchBarTapRunnable implements Runnable {
    public final SearchBar searchBar;

    public SearchBarTapRunnable(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void run() {
        SearchBar searchBar = this.searchBar;
        // Simulate a tap (down, then up) on the search bar's view
        searchBar.b.requestFocusFromTouch();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; each event places the touch at (width,
        // height), for example (400, 60) when b is 400 by 60.
        searchBar.b.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0,
                searchBar.b.getWidth(), searchBar.b.getHeight(), 0));
        searchBar.b.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1,
                searchBar.b.getWidth(), searchBar.b.getHeight(), 0));
    }
}
