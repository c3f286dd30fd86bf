/*
 * Presents live TV channel packages as video preview cards showing the current program's artwork,
 * times and progress, plus the next program's title. The presenter observes the owner's lifecycle.
 * When autoPlaybackEnabled is set, each card it creates starts loading its stream 250 ms after
 * gaining focus and stops when focus leaves. The focused card is remembered so ON_STOP can stop it
 * and ON_RESUME reload it. The focus listener is attached only in onCreateViewHolder, so the flag
 * must be set before cards are created to affect them.
 */
package dk.torletro.ott.leanback.ui.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.squareup.picasso.Picasso

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.ui.view.VideoPreviewCardView
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.picasso_transformation.PaletteTransformation

/**
 * A CardPresenter is used to generate custom Views representing individual Objects within a Row.
 */
class LiveTvPreviewCardPresenter
(var context: Context, lifecycleOwner: LifecycleOwner) : Presenter(), LifecycleObserver {

    // Main-thread handler holding the delayed stream-loading runnables, so they can be cancelled
    // when focus moves away.
    private val delayHandler: Handler = Handler(Looper.getMainLooper())
    var autoPlaybackEnabled: Boolean = false
    // The card currently holding focus in autoplay mode, or null; set and cleared by the focus
    // listener and read by the lifecycle callbacks.
    private var currentVideoPreviewCardView: VideoPreviewCardView? = null

    init {
        // Cards are built with this themed context, so LiveTvCardTheme applies to every
        // VideoPreviewCardView this presenter creates.
        context = ContextThemeWrapper(context, R.style.LiveTvCardTheme)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stopVideo() {
        if (autoPlaybackEnabled) {
            currentVideoPreviewCardView?.stopVideo()

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resumeVideo() {
        if (autoPlaybackEnabled) {
            currentVideoPreviewCardView?.loadStreamUrl()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val cardView = VideoPreviewCardView(context)
        if (autoPlaybackEnabled) {

            // Each card gets its own runnable, so removeCallbacks on focus loss cancels only this
            // card's pending load.
            val runnable = Runnable {
                cardView.loadStreamUrl()
            }

            cardView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    delayHandler.postDelayed(runnable, 250) //Start loading stream after a short delay
                    currentVideoPreviewCardView = cardView
                } else {
                    // Stops playback and cancels a load still waiting on the delay, so a card that
                    // loses focus within 250 ms never starts its stream.
                    cardView.stopVideo()
                    delayHandler.removeCallbacks(runnable)
                    currentVideoPreviewCardView = null
                }
            }

        }

        return VideoPreviewViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val viewHolderLiveTv = viewHolder as VideoPreviewViewHolder
        val liveTvContent = item as Content<*>
        val channelPackage = liveTvContent.asChannelPackage()
        val now = channelPackage.now
        val next = channelPackage.next

        val cardView = viewHolderLiveTv.view as BaseCardView

        (viewHolderLiveTv.view as VideoPreviewCardView).channelId = channelPackage.channelId

        // Views are recycled, so the old item's pending image request is cancelled and both images
        // are cleared before the new channel loads.
        AppUtils.getPicassoInstance(context).cancelRequest(viewHolderLiveTv.mainImage)
        viewHolderLiveTv.mainImage.setImageBitmap(null)
        viewHolderLiveTv.badgeImage.setImageBitmap(null)
        viewHolderLiveTv.badgeImage.visibility = View.VISIBLE

        val userInfo = LoginManager.getUserInfo(true)

        // The not-streamable marker shows only when user info exists and reports the program's
        // channel as not streamable; with no user info it stays hidden.
        if (userInfo != null) {
            val programOrChannelPackageProgram = liveTvContent.programOrChannelPackageProgram
            if (!userInfo.isChannelStreamable(programOrChannelPackageProgram?.channelId)) {
                viewHolderLiveTv.notStreamableImage.visibility = View.VISIBLE
            } else {
                viewHolderLiveTv.notStreamableImage.visibility =  View.GONE
            }
        } else {
            viewHolderLiveTv.notStreamableImage.visibility =  View.GONE
        }

        if (now != null) {
            cardView.tag = now
            AppUtils.getPicassoInstance(context)
                    .load(now.badgeImageUrl)
                    .priority(Picasso.Priority.LOW)
                    .into(viewHolderLiveTv.badgeImage)
            viewHolderLiveTv.title.text = now.title
            viewHolderLiveTv.start.text = DateUtils.formatDateTime(context, now.beginInMillis, DateUtils.FORMAT_SHOW_TIME)
            viewHolderLiveTv.end.text = DateUtils.formatDateTime(context, now.endInMillis, DateUtils.FORMAT_SHOW_TIME)

            val serverTime = OdpApi.serverTime
            // serverTime is divided by 1000 to match begin and end: begin 1000, end 4600 and
            // serverTime 1900000 give 100/3600 × 900 = 25.
            val percentage = (100.0 / (now.end - now.begin) * (serverTime / 1000 - now.begin)).toInt()
            viewHolderLiveTv.progress.progress = percentage

            // Without a cover URL, the main image stays cleared from the reset above.
            if (now.coverImageUrl.isNotEmpty()) {
                AppUtils.getPicassoInstance(context)
                        .load(now.coverImageUrl)
                        .error(R.drawable.error_drawable)
                        .transform(PaletteTransformation(now.coverImageUrl))
                        .priority(Picasso.Priority.LOW)
                        .into(viewHolderLiveTv.mainImage)
            }
        } else {
            // With no current program, text and progress are blanked so nothing from the recycled
            // card's previous item remains.
            cardView.tag = null
            viewHolderLiveTv.title.text = ""
            viewHolderLiveTv.start.text = ""
            viewHolderLiveTv.end.text = ""
            viewHolderLiveTv.progress.progress = 0
        }

        // The subtitle names the next program through the next_program string, or is empty when
        // there is none.
        viewHolderLiveTv.subtitle.text = next?.let {
            context.getString(R.string.next_program, it.title)
        } ?: ""

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

    // Looks up the card's child views once when the holder is created, so binding does not search
    // the view tree again.
    class VideoPreviewViewHolder(view: View) : ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.title_text)
        val subtitle: TextView = view.findViewById(R.id.subtitle_text)
        val start: TextView = view.findViewById(R.id.start)
        val end: TextView = view.findViewById(R.id.end)
        val mainImage: ImageView = view.findViewById(R.id.main_image)
        val notStreamableImage: ImageView = view.findViewById(R.id.not_streamable_image)
        val badgeImage: ImageView = view.findViewById(R.id.extra_badge)
        val progress: ProgressBar = view.findViewById(R.id.progress)
    }

}
