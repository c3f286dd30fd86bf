/*
 * Binds a TvNotification to one list item and reports action button clicks as UIEvents. The public
 * constructor inflates item_notification and checks that every child view exists, then the init
 * block styles the texts, the icon and the round action button once per holder. Each bind stores
 * the notification, fills in texts, icon, importance dot and progress, and shows or hides the
 * action button. A click then emits an OpenIconClick event for the last bound notification into
 * the shared events flow.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.notification.domain.TvNotification
import dk.torletro.androidtv.sidebar.ui.UIEvent
import dk.torletro.androidtv.sidebar.ui.item.notification.NotificationItemLayout
import kotlinx.coroutines.flow.MutableSharedFlow

class NotificationViewHolder private constructor(
    val events: MutableSharedFlow<UIEvent>,
    val views: ItemViewBinding,
) : BaseViewHolder3<NotificationItem, ItemViewBinding>(views) {

    /**
     * Written by bind and read by the click listener; until the first bind it is null, and clicks
     * emit nothing.
     */
    var notification: TvNotification? = null

    /**
     * Inflates and checks the layout through inflateBinding before the primary constructor
     * receives the binding.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup, eventFlow: MutableSharedFlow<UIEvent>) :
        this(eventFlow, inflateBinding(inflater, parent))

    init {
        views.subtitleView.setTextColor(tintColor)
        views.titleView.setTextColor(tintColor)
        (views.contentView as AppCompatImageView).setImageTintList(tintColor)

        // Prepare drawables
        val circleNormal = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(mixColors(resolveIntAttribute(R.attr.onForegroundPrimary, context), 0))
            cornerRadius = dpToPx(64).toFloat()
            setStroke(
                dpToPx(1),
                mixColors(0, resolveIntAttribute(R.attr.foregroundSecondary, context))
            )
        }

        // Prepare colors
        val tintColors = intArrayOf(
            resolveIntAttribute(R.attr.onForegroundPrimary, context),
            resolveIntAttribute(R.attr.foregroundPrimary, context),
            resolveIntAttribute(R.attr.foregroundPrimary, context)
        )

        (views.actionView as AppCompatImageButton).apply {
            background = circleNormal
            // ColorStateList uses the first state set the view matches: selected and not activated
            // gives onForegroundPrimary, selected and activated gives foregroundPrimary, and the
            // empty set matches every other state, which also gives foregroundPrimary.
            imageTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected, -android.R.attr.state_activated),
                    intArrayOf(android.R.attr.state_selected, android.R.attr.state_activated),
                    intArrayOf()
                ),
                tintColors
            )
            // Copies hasFocus() into isSelected, so the selected entries of the tint list apply
            // while the button has focus.
            onFocusChangeListener = ViewFocusListener(this) {
                views.actionView.isSelected = hasFocus()
            }
            // tryEmit does not suspend, and its boolean result is not checked here.
            setOnClickListener {
                notification?.let {
                    events.tryEmit(UIEvent.Notification.OpenIconClick(it))
                }
            }
        }
    }

    /**
     * subtitleView shows the notification title and titleView shows its text; a recycled holder
     * gets every field set again, so no value from an earlier bind is left behind.
     */
    override fun bind(dataModel: NotificationItem) {
        val notification = dataModel.notification
        this.notification = notification

        val views = views
        // Example: sticky=false with isDismissible=true gives true; a sticky notification never
        // shows the button.
        val showMute = !notification.sticky && notification.isDismissible

        views.subtitleView.text = notification.title
        views.titleView.text = notification.text
        (views.contentView as AppCompatImageView).setImageBitmap(notification.smallIcon)

        views.iconView.setImageDrawable(createDotDrawable(context, notification.importance, true))

        var isProgressVisible = false

        val progress = notification.progress
        // Only a positive progress shows the bar; for 0 or less the bar is hidden and its max and
        // progress keep their old values.
        if (progress > 0) {
            isProgressVisible = true
        }

        views.progressBar.run {
            if (isProgressVisible) {
                // max is set before the progress because ProgressBar clamps the progress to the
                // current max.
                max = notification.progressMax
                setProgress(progress)
            }
            isVisible = isProgressVisible
        }

        views.actionView.run {
            // Only the alpha changes, so the button keeps its layout space and its click listener
            // while it is hidden.
            alpha = if (showMute) 1f else 0f
        }
    }

    companion object {

        /**
         * Inflates item_notification without attaching it to parent, then looks up the six
         * required children one after another.
         */
        private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemViewBinding {
            val view: View = inflater.inflate(R.layout.item_notification, parent, false)
            // id is moved forward before each lookup, so when the chain stops it holds the id of
            // the first missing view, which the exception then names.
            var id = R.id.badgeImageView
            val badgeImageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.badgeImageView)
            if (badgeImageView != null) {
                id = R.id.mute_image_button
                val muteImageButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.mute_image_button)
                if (muteImageButton != null) {
                    id = R.id.iconImageView
                    val iconImageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconImageView)
                    if (iconImageView != null) {
                        id = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                        if (progressBar != null) {
                            id = R.id.content_text_view
                            val contentTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.content_text_view)
                            if (contentTextView != null) {
                                id = R.id.title_text
                                val titleTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
                                if (titleTextView != null) {
                                    // The root view must itself be a NotificationItemLayout, or
                                    // this cast throws ClassCastException.
                                    val layout = view as NotificationItemLayout
                                    return ItemViewBinding(
                                        layout,
                                        badgeImageView,
                                        muteImageButton,
                                        iconImageView,
                                        progressBar,
                                        contentTextView,
                                        titleTextView
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
