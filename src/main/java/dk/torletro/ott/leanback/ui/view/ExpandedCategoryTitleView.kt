/*
 * Builds a vertical title bar for a Leanback screen with a title text above a row of page-link
 * radio buttons. Leanback drives it only through the provided TitleViewAdapter, which forwards
 * setTitle to the text view. The caller fills the page links and shows or hides them directly.
 */
package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import dk.soltanex.epg.api.torletro.R

class ExpandedCategoryTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), TitleViewAdapter.Provider {

    private val titleViewAdapter = object : TitleViewAdapter() {
        // No search affordance view is provided to Leanback.
        override fun getSearchAffordanceView(): View? = null
        override fun setTitle(text: CharSequence?) {
            titleView.text = text
        }

        // Visibility requests from Leanback are ignored, so the title and links stay as the caller
        // set them.
        override fun updateComponentsVisibility(visibility: Int) {}
    }

    val pageLinks: HorizontalScrollableRadioGroup
    lateinit var titleView: TextView
        private set

    init {
        orientation = VERTICAL

        val view = LayoutInflater.from(context).inflate(R.layout.expanded_categories_title_view, this)
        pageLinks = view.findViewById(R.id.pageLinks)
        // The title TextView is looked up by the media3 UI library's title id, so the inflated
        // layout must use that id.
        titleView = view.findViewById(androidx.media3.ui.R.id.title)
    }

    override fun getTitleViewAdapter(): TitleViewAdapter {
        return titleViewAdapter
    }

    fun setPageLinks(pageLinksItems: List<HorizontalScrollableRadioGroup.RadioGroupItem>, onCheckedChangeListener: RadioGroup.OnCheckedChangeListener) {
        this.pageLinks.setItems(pageLinksItems, onCheckedChangeListener)
    }

    fun setPageLinksVisibility(visibility: Int) {
        pageLinks.setVisibility(visibility)
    }
}
