/*
 * Builds a top bar from three children in a ConstraintLayout: a background image, a Toolbar styled
 * through defStyleAttr, and a shadow strip. Colours come from theme attributes, and all
 * constraints are set once in init through a ConstraintSet. onApplyWindowInsets later rewrites
 * only the toolbar's top margin. setSolid switches between an opaque and a see-through look by
 * changing the title colour, the background alpha and the shadow alpha together. Navigation clicks
 * are forwarded to the shared events flow.
 */
package dk.torletro.synopsis.ui.main.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ui.utils.onLayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.ToolbarDataModel
import unnamed.dp
import unnamed.resolveIntAttribute
import unnamed.addTo

@SuppressLint("ViewConstructor")
internal class ToolbarView(context: Context, defStyleAttr: Int, events: MutableSharedFlow<UIEvent>) : ConstraintLayout(context) {

    /**
     * Always false here, so every compact branch below is skipped; because it is nullable, the
     * checks compare with true.
     */
    private val compactMode: Boolean? = false
    private val titleColor: Int
    /**
     * Kept as a field so setSolid can change its alpha later.
     */
    private val backgroundDrawable: ColorDrawable

    @SuppressLint("RestrictedApi")
    val toolbar: Toolbar
    private val shadowView: View

    init {
        val backgroundColor = resolveIntAttribute(R.attr.backgroundPrimary, context)
        titleColor = resolveIntAttribute(R.attr.foregroundPrimary, context)
        backgroundDrawable = ColorDrawable(backgroundColor)
        // The image draws backgroundDrawable over a gradient from the background colour to
        // transparent, so the gradient shows once the drawable's alpha drops to 0.
        val backgroundView = AppCompatImageView(context).also {
            it.addTo(this)
            it.setImageDrawable(backgroundDrawable)
            it.background = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.gradientType = GradientDrawable.LINEAR_GRADIENT
                this.colors = intArrayOf(
                    backgroundColor,
                    resolveIntAttribute(R.attr.transparent, context)
                )
            }
            it.run {
                onLayoutParams<ConstraintLayout.LayoutParams> {
                    // A size of 0 means match constraints, so the view is sized by the connections
                    // made below.
                    width = 0
                    height = 0
                }
            }
        }

        toolbar = Toolbar(context, null, defStyleAttr).also {
            it.addTo(this)
            it.setTitleTextColor(titleColor)
            it.run {
                onLayoutParams<ConstraintLayout.LayoutParams> {
                    width = 0
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            }
            // The emit does not suspend, and its Boolean result is ignored.
            it.setNavigationOnClickListener { events.tryEmit(UIEvent.BackButtonClicked) }
            // Returning false reports every menu click as unhandled.
            it.setOnMenuItemClickListener { _: MenuItem -> false }
        }
        shadowView = View(context).also {
            it.addTo(this)
            // Starts hidden, which matches the non-solid state.
            it.alpha = 0F
            it.background = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.gradientType = GradientDrawable.LINEAR_GRADIENT
                this.colors = intArrayOf(
                    resolveIntAttribute(R.attr.alphaNegative48, context),
                    resolveIntAttribute(R.attr.transparent, context)
                )
            }
            it.run {
                onLayoutParams<ConstraintLayout.LayoutParams> {
                    width = 0
                    // 8 dp strip, which getHeightWithoutShadow subtracts.
                    height = 8.dp
                }
            }
        }
        context.theme.obtainStyledAttributes(null, R.styleable.Toolbar, defStyleAttr, 0)
            .let {
                // Builds ((icon, array), appearanceId), regroups it, and recycles the array only
                // after both values are read.
                it.getDrawable(R.styleable.Toolbar_navigationIcon) to it to it.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0)
            }.run {
                first.first to first.second to second
            }.run {
                val icon = first.first?.takeIf {
                    compactMode != true
                }
                val tv = first.second
                val textAppearance = second
                toolbar.navigationIcon = icon
                toolbar.setTitleTextAppearance(context, textAppearance)
                tv.recycle()
            }
        // clone copies the current children, so each connect adds to them. Here 3, 4, 6 and 7 are
        // top, bottom, start and end, and 0 is the parent.
        ConstraintSet().also {
            it.clone(this)
            if (compactMode == true) {
                val sideMargin = 48.dp
                // In compact mode the toolbar is 2 dp above the parent's bottom, 48 dp from the
                // start and 96 dp from the end.
                it.connect(toolbar.id, 4, 0, 4, 2.dp)
                it.connect(toolbar.id, 6, 0, 6, sideMargin)
                it.connect(toolbar.id, 7, 0, 7, sideMargin * 2)
            } else {
                it.connect(toolbar.id, 3, 0, 3, 0)
                it.connect(toolbar.id, 6, 0, 6, 0)
                it.connect(toolbar.id, 7, 0, 7, 0)
            }
            it.connect(shadowView.id, 3, toolbar.id, 4, 0)
            it.connect(shadowView.id, 6, 0, 6, 0)
            it.connect(shadowView.id, 7, 0, 7, 0)
            it.connect(backgroundView.id, 3, 0, 3, 0)
            // The background runs from the parent's top to the toolbar's bottom, so it also fills
            // the inset area above the toolbar.
            it.connect(backgroundView.id, 4, toolbar.id, 4, 0)
            it.connect(backgroundView.id, 6, 0, 6, 0)
            it.connect(backgroundView.id, 7, 0, 7, 0)
        }.also {
            it.applyTo(this)
        }
    }

    fun getHeightWithoutShadow(): Int {
        // For example, at density 2 a 64 px measurement minus the 16 px shadow gives 48.
        return measuredHeight - shadowView.measuredHeight
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        ConstraintSet().also {
            it.clone(this)
            // Replaces the margin, not adds to it, so repeated dispatches do not accumulate.
            it.getConstraint(toolbar.id).layout.topMargin = insets.systemWindowInsetTop
            it.applyTo(this)
        }
        // The insets are returned as consumed.
        return insets.consumeSystemWindowInsets()
    }

    fun setDataModel(dataModel: ToolbarDataModel) {
        // Both branches are empty, so the title is cleared whatever the data model holds.
        toolbar.title = when {
            compactMode == true -> ""
            else -> ""
        }
        val items = when {
            compactMode == true -> emptyList<Nothing>()
            else -> emptyList()
        }
        // Clears the menu items in group 0.
        toolbar.getMenu()?.removeGroup(0)
    }

    fun setSolid(value: Boolean) = when {
        value -> {
            toolbar.setTitleTextColor(titleColor)
            // 255 × 1 gives fully opaque; in the other branch 255 × 0 gives 0, fully transparent.
            backgroundDrawable.alpha = (255 * 1F).coerceIn(0F, 255F).toInt()
            shadowView.alpha = 1F
        }
        else -> {
            // The title is hidden by making it transparent in the non-solid look.
            toolbar.setTitleTextColor(Color.TRANSPARENT)
            backgroundDrawable.alpha = (255 * 0F).coerceIn(0F, 255F).toInt()
            shadowView.alpha = 0F
        }
    }
}
