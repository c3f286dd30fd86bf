/*
 * Opens a screen showing one row's content. It reads RowDetailsScreenArgs from the launching
 * intent and builds a browse host holding a single page. It registers a factory that creates the
 * RowsFragment for that page from the args' start params, and the host then fills the activity's
 * content view.
 */
package dk.torletro.ott.leanback.browse

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.PageRow
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.browse.content.RowsFragment

class RowDetailsActivity : BaseActivity(null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is keyed by the args class's full name; without it, error throws an
        // IllegalStateException and creation stops.
        val screenArgs: RowDetailsScreenArgs =
            intent.getParcelableExtra<RowDetailsScreenArgs>(RowDetailsScreenArgs::class.java.name)
                ?: error("Missing expected screen arguments, key: ${RowDetailsScreenArgs::class.java.name}")

        // RowsFragment lives only under a BrowseSupportFragment (it takes the parent's progress bar),
        // so a browse host with the one page of the args, its headers hidden, holds it.
        val host = BrowseSupportFragment().apply {
            title = screenArgs.title
            headersState = BrowseSupportFragment.HEADERS_HIDDEN
            adapter = ArrayObjectAdapter(ListRowPresenter()).apply { add(PageRow(HeaderItem(screenArgs.title))) }
            mainFragmentRegistry.registerFragment(PageRow::class.java, object : BrowseSupportFragment.FragmentFactory<RowsFragment>() {
                // The row argument is unused: the fragment is built from startParams alone, then,
                // if it has an arguments bundle, the whole args are added to it under the same
                // class-name key.
                override fun createFragment(row: Any?) = RowsFragment.newInstance(screenArgs.startParams).apply {
                    arguments?.apply {
                        putParcelable(RowDetailsScreenArgs::class.java.name, screenArgs)
                    }
                }
            })
        }
        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                host,
                null
            )
        }
    }
}
