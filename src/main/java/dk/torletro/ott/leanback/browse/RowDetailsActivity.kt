package dk.torletro.ott.leanback.browse

import android.os.Bundle
import androidx.fragment.app.commit
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.browse.content.RowsFragment

class RowDetailsActivity : BaseActivity(null) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is keyed by the args class name; a missing extra throws rather than opening an
        // empty screen.
        val screenArgs: RowDetailsScreenArgs =
            intent.getParcelableExtra<RowDetailsScreenArgs>(RowDetailsScreenArgs::class.java.name)
                ?: error("Missing expected screen arguments, key: ${RowDetailsScreenArgs::class.java.name}")

        supportFragmentManager.commit {
            add(
                android.R.id.content,
                RowsFragment().apply {
                    // The fragment reads the same args under the same key.
                    arguments = Bundle().apply {
                        putParcelable(RowDetailsScreenArgs::class.java.name, screenArgs)
                    }
                },
                null
            )
        }
    }
}
