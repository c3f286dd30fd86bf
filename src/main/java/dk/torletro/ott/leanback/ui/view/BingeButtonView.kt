/*
 * Shows the next asset to play as a view that slides in and out. setupBingeContent fills the
 * image, title, subtitle and button from an Asset. setRemainingTimer counts down on the play-next
 * button. animateVisibility moves the whole view on or off screen. The single countDownTimer field
 * is shared: each new countdown cancels the old one, and detaching from the window cancels and
 * clears it.
 */
package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.epg.api.torletro.R
import java.util.concurrent.TimeUnit
import unnamed.bingeTitleValue
import unnamed.loadImage

class BingeButtonView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ConstraintLayout(context, attrs, defStyle) {

    private val imageView: ImageView
    private val titleView: TextView
    private val subtitleView: TextView
    private val playNextButton: Button

    private var countDownTimer: CountDownTimer? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_bingebutton, this)
        imageView = view.findViewById(R.id.imageView)
        titleView = view.findViewById(R.id.headerView)
        subtitleView = view.findViewById(R.id.subtitleView)
        playNextButton = view.findViewById(R.id.playNextButton)
    }

    // 0 slides the view in from the right, 1 slides it out again
    fun animateVisibility(visibility: Long) {
        // Any value other than 0 or 1 matches no branch and does nothing.
        when (visibility) {
            0L -> {
                this.visibility = View.VISIBLE
                // Starting 1000px to the right and animating to 0 brings the view in from
                // off-screen, and the overshoot interpolator carries it briefly past 0 before it
                // settles.
                translationX = 1000f
                animate()
                    .translationX(0f)
                    .setInterpolator(OvershootInterpolator())
                    .setDuration(500)
                    .start()
            }

            1L -> {
                // translationXBy moves relative to the current offset, so starting from 0 the view
                // ends at 1000px.
                animate()
                    .translationXBy(1000f)
                    .setInterpolator(OvershootInterpolator())
                    .setDuration(500)
                    .withEndAction {
                        // GONE is set only when the animation ends, so the view keeps its layout
                        // space while it slides away.
                        this.visibility = View.GONE
                    }.start()
            }
        }
    }

    fun setRemainingTimer(timeLeft: Long) {
        // Cancelling first means only one countdown ever writes to the button.
        countDownTimer?.cancel()
        // The timer ticks every 1000 ms until timeLeft runs out, and then onFinish swaps in the
        // plain play-next label.
        countDownTimer = object : CountDownTimer(timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished > 0) {
                    // toSeconds truncates, so 9999 ms left shows 9 seconds.
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    val text = context.getString(
                        R.string.PlaybackPlayNextInXSecondsTitle,
                        seconds.toString()
                    )
                    playNextButton.text = text
                } else {
                    playNextButton.text = context.getString(R.string.PlaybackPlayNextEpisodeTitle)
                }
            }

            override fun onFinish() {
                playNextButton.text = context.getString(R.string.PlaybackPlayNextEpisodeTitle)
            }
        }.also { it.start() }
    }

    fun setupBingeContent(bingeAsset: Asset?) {
        // A null asset leaves the current image and texts unchanged.
        if (bingeAsset != null) {
            var title =
                context.getString(R.string.PlaybackPlayNextProgramTitle)
            val imageView = this.imageView

            // Episodes get a season, episode and name title, and ProgramAsset gets an archive
            // title; any other Asset subtype keeps the generic program title and loads no image.
            if (bingeAsset is Asset.Episode) {
                title = context.getString(
                    R.string.PlaybackBingeEpisodeTitle,
                    bingeAsset.seasonNumber.toString(),
                    bingeAsset.episodeNumber.toString(),
                    bingeAsset.episodeName,
                    bingeAsset.bingeTitleValue().toString()
                )
                imageView.loadImage(bingeAsset.image.url)
            } else if (bingeAsset is Asset.ProgramAsset) {
                title =
                    context.getString(
                        R.string.PlaybackBingeArchiveTitle,
                        bingeAsset.title,
                        bingeAsset.bingeTitleValue().toString()
                    )
                imageView.loadImage(bingeAsset.image.url)
            }

            this.titleView.text = title
            // Every subtype uses its own title as the subtitle, and the button resets to the plain
            // label until the next countdown tick overwrites it.
            this.subtitleView.text = bingeAsset.title
            this.playNextButton.text = context.getString(R.string.PlaybackPlayNextEpisodeTitle)
        }

    }

    override fun onDetachedFromWindow() {
        // Stops the timer so it no longer writes to the button after the view leaves the window.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
