/*
 * Hosts RecordingsExpandedFragment full screen and passes the intent's series id and recording
 * status to it as fragment arguments.
 */
package dk.torletro.ott.leanback.browse.recordings

import android.os.Bundle
import dk.soltanex.asset.model.data.RecordingStatus
import dk.torletro.ott.leanback.core.app.BaseActivity

class RecordingsExpandedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The series id travels in the "title" extra, and the activity fails at once without it.
        if (!intent.hasExtra("title")) {
            throw RuntimeException("Intent must contain EXTRA_SERIES_ID extra!")
        }

        val seriesId = intent.getStringExtra("title")
        // A missing extra gives null and throws; an extra of another type fails the cast with
        // ClassCastException.
        val recordingStatus = intent.getSerializableExtra("recordingStatus") as RecordingStatus? ?: throw  RuntimeException("Intent must contain EXTRA_RECORDING_STATUS extra!")

        val manager = supportFragmentManager
        val isCached = manager.findFragmentByTag(FRAGMENT_CLASS_NAME) != null

        if (!isCached) {
            manager.beginTransaction()
                .add(android.R.id.content, RecordingsExpandedFragment().also { expandedSeriesFragment ->
                    expandedSeriesFragment.arguments = Bundle().also { bundle ->
                        bundle.putString("seriesId", checkNotNull(seriesId))
                        bundle.putSerializable("recordingState", recordingStatus)
                    }
                }, null)
                .commit()
        }
    }

    companion object {
        /**
         * The fully qualified fragment class name, used as the lookup tag for an existing
         * fragment.
         */
        val FRAGMENT_CLASS_NAME: String = RecordingsExpandedFragment::class.java.name
    }
}
