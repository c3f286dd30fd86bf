/*
 * A card for one channel in a sortable list, showing its logo and a one-based position in three
 * labels for the normal, focused and editing states. The owner binds data through set and switches
 * overlays through setIsFocused and setIsBeingEdited. Both of these write the focus overlay's
 * visibility, so the later call decides whether it shows.
 */
package dk.torletro.ott.leanback.channels.sorting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.userInfo.model.AllowedChannel
import unnamed.ImageLoader

class ChannelSortingBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCardView(context, attrs, defStyleAttr) {

    /**
     * Mirrors the last value passed to setIsBeingEdited and is readable within the module.
     */
    internal var beingEdited: Boolean = false
    private val indexLabel: TextView
    private val focusedIndexLabel: TextView
    private val editingIndexLabel: TextView
    private val logoView: ImageView
    private val editOverlay: ConstraintLayout
    private val unfocusedIndexContainer: ConstraintLayout
    private val focusOverlay: ConstraintLayout

    init {

        // Elevation is fixed at the focused dimension and does not change with focus.
        val elevation = resources.getDimension(R.dimen.channelSortingBanner_elevation_focused)

        isFocusable = true
        isFocusableInTouchMode = true
        clipToPadding = false
        // The shadow follows the background drawable's outline, so the view casts no shadow
        // without a background.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        this.elevation = elevation

        LayoutInflater.from(context).inflate(R.layout.channel_sorting_banner_view, this)

        indexLabel = findViewById(R.id.indexLabel)
        focusedIndexLabel = findViewById(R.id.focused_indexLabel)
        editingIndexLabel = findViewById(R.id.editing_indexLabel)
        logoView = findViewById(R.id.image)

        editOverlay = findViewById(R.id.editOverlay)
        unfocusedIndexContainer = findViewById(R.id.unfocused_IndexContainer)
        focusOverlay = findViewById(R.id.focus_overlay)
    }

    fun set(channel: AllowedChannel, sortingIndex: Int) {
        // Clearing first keeps a recycled view from showing the previous channel's logo while
        // loading. A channel with no largeSeApp logo stays blank.
        logoView.setImageBitmap(null)
        channel.logos.largeSeApp?.let { ImageLoader.load(logoView, it) }

        logoView.contentDescription = channel.name

        // sortingIndex is zero-based, so index 0 shows "1".
        val index = (sortingIndex + 1).toString()

        indexLabel.text = index
        focusedIndexLabel.text = index
        editingIndexLabel.text = index
    }

    fun setIsBeingEdited(isBeingEdited: Boolean) {
        // Editing hides the focus overlay, but a later setIsFocused(true) makes it visible again
        // while the edit overlay stays shown.
        focusOverlay.visibility = if (isBeingEdited) View.GONE else View.VISIBLE
        editOverlay.visibility = if (isBeingEdited) View.VISIBLE else View.GONE
        beingEdited = isBeingEdited
    }

    fun setIsFocused(hasFocus: Boolean) {
        // Focus switches between the focused label and the unfocused container and leaves the
        // editing label untouched.
        focusedIndexLabel.visibility = if (hasFocus) View.VISIBLE else View.GONE
        unfocusedIndexContainer.visibility = if (hasFocus) View.GONE else View.VISIBLE
        focusOverlay.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }
}
