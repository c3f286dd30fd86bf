/*
 * Nothing is looked up here: the caller must pass views already found in the root layout, and
 * getRoot returns that ConstraintLayout as given.
 */
package unnamed

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of the channel shop row (layout item_program) that ProgramViewHolder binds. */
class ItemBinding(
    private val rootView: ConstraintLayout,
    val iconImageView: AppCompatImageView,
    val pointTextView: AppCompatTextView,
    val progressBar: ProgressBar,
    val progressTextView: AppCompatTextView,
    val subtitleTextView: AppCompatTextView,
    val titleTextView: AppCompatTextView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
