/*
 * Inflates the item_program row, looks up its six child views into an ItemBinding, tints the texts
 * and icon, and fills them from a ChannelShopItemDataModel on each bind. The public constructor
 * builds the binding before the private one runs, so the init block can rely on every child being
 * present. The init block colours each view with tintColor and installs an ItemFocusListener for
 * this holder. bind only writes values and keeps no state of its own.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import dk.soltanex.epg.api.torletro.R

class ProgramViewHolder
private constructor(val binding: ItemBinding) : BaseViewHolder3<ChannelShopItemDataModel, ItemBinding>(binding) {

    // The parent is passed so the layout's params can be resolved, but with false the view is not
    // attached to it here.
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        inflater.inflate(
            R.layout.item_program,
            parent,
            false
        ).let {
            // Tracks the view being looked up so a missing one can be reported by name
            var id = R.id.iconImageView
            val iconImageView = ViewBindings.findChildViewById<View>(it, R.id.iconImageView) as AppCompatImageView?
            if (iconImageView != null) {
                id = R.id.pointTextView
                val pointTextView = ViewBindings.findChildViewById<View>(it, R.id.pointTextView) as AppCompatTextView?
                if (pointTextView != null) {
                    id = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<View>(it, R.id.progressBar) as ProgressBar?
                    if (progressBar != null) {
                        id = R.id.progressTextView
                        val progressTextView = ViewBindings.findChildViewById<View>(it, R.id.progressTextView) as AppCompatTextView?
                        if (progressTextView != null) {
                            id = R.id.subtitleTextView
                            val subtitleTextView = ViewBindings.findChildViewById<View>(it, R.id.subtitleTextView) as AppCompatTextView?
                            if (subtitleTextView != null) {
                                id = R.id.titleTextView
                                val titleTextView = ViewBindings.findChildViewById<View>(it, R.id.titleTextView) as AppCompatTextView?
                                if (titleTextView != null) {
                                    // The root is cast to ConstraintLayout, so a layout whose root
                                    // is another type fails here with a ClassCastException.
                                    return@let ItemBinding(
                                        it as ConstraintLayout,
                                        iconImageView,
                                        pointTextView,
                                        progressBar,
                                        progressTextView,
                                        subtitleTextView,
                                        titleTextView
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null. id still holds that lookup's ID, so if the
            // progress bar is missing, the message names the progressBar resource, not a later
            // one.
            val resourceName = it.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    )

    init {
        binding.let {
            // tintColor goes to both setTextColor and imageTintList, so it is a ColorStateList
            // shared by all five views.
            it.titleTextView.setTextColor(tintColor)
            it.subtitleTextView.setTextColor(tintColor)
            it.pointTextView.setTextColor(tintColor)
            it.progressTextView.setTextColor(tintColor)
            it.iconImageView.imageTintList = tintColor
        }
        itemView.onFocusChangeListener = ItemFocusListener(this)
    }

    override fun bind(dataModel: ChannelShopItemDataModel) {
        binding.let {
            it.titleTextView.text = dataModel.title
            it.subtitleTextView.text = dataModel.subtitle
            it.pointTextView.text = dataModel.pointText
            it.progressTextView.text = dataModel.progressText
            // ProgressBar clamps the value to its own min and max range.
            it.progressBar.setProgress(dataModel.progress)
            // Every field is rewritten on each bind, so a reused holder shows nothing left over
            // from an earlier item.
            it.iconImageView.setImageResource(dataModel.iconResId)
        }
    }
}
