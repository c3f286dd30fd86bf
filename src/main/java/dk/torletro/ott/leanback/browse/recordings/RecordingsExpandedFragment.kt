/*
 * Shows a four-column leanback grid of medium recording cards for one series. The title depends on
 * whether the recordings are recorded or scheduled. onCreate reads the arguments and fails when
 * the series id is absent. While the fragment is resumed, refreshRunnable runs at once and then
 * every minute, launching loadContent on the main-thread coroutine scope. onPause stops this
 * cycle, and onDestroyView cancels the scope's job.
 */
package dk.torletro.ott.leanback.browse.recordings

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.VerticalGridPresenter
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BrowseControlCallbacks
import unnamed.RecordingClickListener
import unnamed.RecordingSelectedListener
import unnamed.TvRecordingCardPresenter

class RecordingsExpandedFragment : VerticalGridSupportFragment(), CoroutineScope {

    /**
     *  Coroutines-specific members for cancellation and `launch` commands
     */
    private var job = Job() //  Used to support coroutines
    /**
     * The main dispatcher plus job, so every launch from this fragment runs on the UI thread and
     * ends when job is cancelled.
     */
    override val coroutineContext = Dispatchers.Main + job

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private val handler = Handler()
    private val numberOfColumns = 4

    private var seriesId = ""
    private lateinit var recordingStatus: RecordingStatus

    private var adapter: ArrayObjectAdapter? = null
    private var callbacks: BrowseControlCallbacks? = null

    /**
     * Title handed to the hosting activity on resume when it is set
     */
    private var title = ""

    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            // Content loads only while the fragment is attached to an activity, but the runnable
            // reschedules itself in every case until onPause removes it.
            val activityOrNull = activity
            if (activityOrNull != null) {
                this@RecordingsExpandedFragment.launch {
                    loadContent(activityOrNull, this@RecordingsExpandedFragment)
                }
            }
            handler.postDelayed(this, 60000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, seriesId stays empty and the check below throws. That check also
        // ensures recordingStatus is initialized before it is read for the title.
        arguments?.let {
            seriesId = requireNotNull(it.getString("seriesId"))
            recordingStatus = it.getSerializable("recordingState") as RecordingStatus
        }
        if (seriesId.isEmpty()) {
            throw IllegalArgumentException("Fragment argument EXTRA_SERIES_ID is missing!")
        }
        // A zero initial delay shows the progress bar at once instead of after the manager's
        // delay.
        progressBarManager.initialDelay = 0
        progressBarManager.show()

        val tvRecordingCardPresenter = TvRecordingCardPresenter(requireActivity(), canChangeSubHeaderVisibility = false, cardSize = CardSize.Medium )
        adapter = ArrayObjectAdapter(tvRecordingCardPresenter)
        setAdapter(adapter)
        gridPresenter = VerticalGridPresenter().also { presenter ->
            presenter.numberOfColumns = numberOfColumns
            presenter.shadowEnabled = false
        }
        // Null when the host activity does not implement BrowseControlCallbacks, so the title and
        // stop notifications then do nothing.
        callbacks = activity as? BrowseControlCallbacks
        onItemViewClickedListener = RecordingClickListener(this)
        setOnItemViewSelectedListener(RecordingSelectedListener(this))
        val screenTitle = if (recordingStatus == RecordingStatus.RECORDED) getString(R.string.NpvrAllRecordingsTitle) else getString(R.string.NpvrAllScheduledRecordingsTitle)
        setTitle(screenTitle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        handler.post(refreshRunnable)
        if (!TextUtils.isEmpty(title)) {
            callbacks?.showTitle(title)
        }
    }

    override fun onStop() {
        super.onStop()
        callbacks?.onFragmentStopped()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
