/*
 * Hosts a SearchFragment and routes the search key, Back and left D-pad presses depending on
 * whether that fragment has results. onCreate prepares the background, attaches the fragment and
 * finds the empty-title view; later callbacks only query or steer the fragment. setEmptyVisible
 * shows or hides the empty title and relies on onCreate having run first.
 */
package dk.torletro.ott.leanback.search

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.extensions.isKeyboardShown
import dk.torletro.ott.leanback.util.BackgroundHelper

class SearchActivity : BaseActivity() {

    private lateinit var emptyText: TextView
    private lateinit var backgroundHelper: BackgroundHelper
    /**
     * Built with the activity, so the replace in onCreate attaches this same instance that the key
     * and lifecycle callbacks later query.
     */
    private var fragment = SearchFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        backgroundHelper = BackgroundHelper(this)
        backgroundHelper.prepareBackgroundManager()
        setContentView(R.layout.search)

        supportFragmentManager.beginTransaction().replace(R.id.search_fragment, fragment).commit()
        emptyText = findViewById<View>(R.id.empty_title) as TextView
    }

    /**
     * With results present, the search key opens a new SearchActivity instead of restarting
     * recognition; returning true marks the request as handled either way.
     */
    override fun onSearchRequested(): Boolean {
        if (fragment.hasResults()) {
            startActivity(Intent(this, SearchActivity::class.java))
        } else {
            fragment.startRecognition()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Focus moves to the text field only while there are no results, so existing results are
        // left untouched.
        if (!fragment.hasResults()) {
            fragment.focusOnSearchTextfield()
        }
    }

    override fun onResume() {
        super.onResume()
        backgroundHelper.loadDefaultBackground()
    }

    /**
     * Back returns false only when there are results and the keyboard is shown, which skips the
     * base class's Back handling; in every other case the event still reaches the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(fragment.hasResults()) {
                if (isKeyboardShown(this)) {
                    return false
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!fragment.hasResults()) {
                fragment.focusOnSearch()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden title takes no layout space; emptyText is
     * lateinit, so calling this before onCreate throws.
     */
    fun setEmptyVisible(visible: Boolean) {
        emptyText.visibility =
                if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }


}
