/*
 * Shows a recording card whose status icon is filled in after an asynchronous repository call.
 * bindContent accepts only recordings, loads the cover and badge at once, then asks the repository
 * whether the recording's series is recorded and, on success, shows a series or single icon tinted
 * by the recording's status. The query runs on the IO scheduler and delivers on the main thread,
 * and each subscription is kept in a composite so unbind can dispose any that are still pending.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.torletro.ott.leanback.core.model.Content
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import unnamed.RecordingRepository3
import unnamed.resolveIntAttribute

class TvRecordingCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {

    init {
        // This must run before the field initializers below, because the icon views come from this
        // inflated layout.
        View.inflate(context, R.layout.view_card_tv_recording, main)
    }

    private val iconContainer: FrameLayout = findViewById(R.id.status_icon_container)
    private val recordingIcon: ImageView = findViewById(R.id.recording_icon)
    /**
     * The repository is injected through Koin and resolved lazily on first access.
     */
    private val npvrRepository by inject<RecordingRepository3>()
    private val disposables = CompositeDisposable()

    public override fun bindContent(content: Content<*>) {
        if (!content.isRecording()) {
            throw IllegalArgumentException("Unsupported content: $content")
        }

        val recording = content.asRecording()
        loadMainImageResized(R.dimen.card_default_width, recording.coverImageUrl)
        loadBadgeImage(recording.badgeImageUrl)

        // subscribeOn puts the fetch on the IO scheduler wherever it sits in the chain, while
        // observeOn moves both callbacks to the main thread, where the views may be touched.
        val disposable = npvrRepository
            .recordingRemoteSource
            .fetchSeriesRecordings(recording.seriesId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    iconContainer.isVisible = true
                    setRecordingIcon(it)
                    setRecordingIconColor(recording)
                },
                {
                    // On any error the icon container is hidden, so a failed lookup shows no icon.
                    iconContainer.isVisible = false
                }
            )
        // The subscription is stored so that unbind can dispose it and a recycled card does not
        // later receive this recording's result.
        disposables.add(disposable)
    }

    private fun setRecordingIcon(isSeriesRecording: Boolean) {
        if (isSeriesRecording)
            recordingIcon.setImageResource(R.drawable.ic_remote_series_record_active)
        else
            recordingIcon.setImageResource(R.drawable.ic_remote_record_active)
    }

    private fun setRecordingIconColor(recording: Recording) {
        val color =
            if (recording.status == RecordingStatus.RECORDING) {
                resolveIntAttribute(R.attr.feedbackPrimaryIcon, context)
            } else {
                resolveIntAttribute(R.attr.foregroundPrimary, context)
            }

        // One empty state set matches every view state, so the single color applies whether the
        // icon is focused, pressed or idle.
        val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))
        recordingIcon.imageTintList = colorStateList
    }

    override fun unbind() {
        clearBadgeImage()
        // clear disposes current subscriptions but, unlike dispose, keeps the composite usable for
        // the next bind.
        disposables.clear()
    }
}
