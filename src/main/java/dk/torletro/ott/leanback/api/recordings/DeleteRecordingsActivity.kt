/*
 * Confirms deletion of the recording passed in the intent and then carries it out. onCreate reads
 * the recording and shows the confirmation step, and that step reports the user's choice back
 * through onActionSelected. For a single or series choice, that method shows a loading step, runs
 * the delete on the IO dispatcher and finishes, setting a success result code only when the delete
 * succeeds. Coroutines run on the main thread under one job, which onDestroy cancels.
 */
package dk.torletro.ott.leanback.api.recordings

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.torletro.ott.leanback.core.app.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DeleteRecordingsActivity : BaseActivity(), DeleteRecordSelectionListener,
    CoroutineScope {
    private lateinit var npvrApi: NpvrApi
    private lateinit var recording: Recording
    /**
     * Parent of every delete coroutine, so that cancelling it in onDestroy keeps an unfinished
     * delete from setting a result on, or finishing, a destroyed activity.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onActionSelected(selection: Selection) {
        when (selection) {
            Selection.Single -> {
                GuidedStepSupportFragment.add(supportFragmentManager, DeleteRecordLoading())
                launch {
                    val result = withContext(Dispatchers.IO) {
                        npvrApi.deleteRecording(recording.recordId)
                    }
                    // On failure no result code is set, so the caller receives the default
                    // cancelled result; the activity finishes in both cases.
                    if (result.isSuccess) {
                        setResult(DELETE_SINGLE_SUCCESS)
                    }
                    finish()
                }
            }
            Selection.Series -> {
                GuidedStepSupportFragment.add(supportFragmentManager, DeleteRecordLoading())
                launch {
                    val result = withContext(Dispatchers.IO) {
                        npvrApi.deleteSeries(recording.seriesId)
                    }
                    if (result.isSuccess) {
                        setResult(DELETE_SERIES_SUCCESS)
                    }
                    finish()
                }
            }
            Selection.None -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recording = intent.getSerializableExtra(EXTRA_RECORDING) as Recording
        // After recreation the fragment manager restores the existing step by itself, so adding it
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            // The series option is only offered when more than one episode is recorded
            val fragment = DeleteRecordFragment.newInstance(
                recording.title, recording.seriesRecordedCount > 1
            )
            GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
        }
        npvrApi = NpvrApi.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    companion object {
        const val DELETE_SINGLE_SUCCESS = 100
        const val DELETE_SERIES_SUCCESS = 101
        const val EXTRA_RECORDING = "extra_recording"
    }
}
