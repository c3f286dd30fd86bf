/*
 * Shows an editable search field for a TV menu, drawn as a rounded pill whose fill and search icon
 * colour follow the view's selected and activated states. Selection drives focus: the overridden
 * setSelected posts a focus request when selected, or clears focus and hides the soft keyboard
 * when deselected. Pressing the keyboard's search action hides the keyboard. setDataModel fills in
 * the starting text, and onSizeChanged keeps the first non-zero width it sees.
 */
package dk.torletro.androidtv.main.ui.menu.search

import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import dk.soltanex.epg.api.torletro.R
import timber.log.Timber
import unnamed.SearchMenuItemDataModel
import unnamed.dp
import unnamed.resolveIntAttribute
import unnamed.resolveTypedValue

class SearchMenuItemView(context: Context) : AppCompatEditText(context) {

    private var measuredWidth = NO_VALUE

    init {
        // Calls the parent directly so the overridden setSelected posts no focus change
        super.setSelected(false)
        isActivated = false

        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        isAllCaps = false
        imeOptions = EditorInfo.IME_ACTION_SEARCH

        // A ColorStateList uses the first entry whose states all match, so selected or activated
        // gives the foregroundPrimary fill and any other state gives a transparent fill.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf()
                    ),
                    intArrayOf(
                        resolveIntAttribute(R.attr.foregroundPrimary, context),
                        resolveIntAttribute(R.attr.foregroundPrimary, context),
                        Color.TRANSPARENT
                    )
                )
            )
            cornerRadius = 64.dp.toFloat()
        }

        setPadding(10.dp, 0, 10.dp, 0)
        // Keeps input to one line, so the Enter key acts as the IME action set above.
        setSingleLine()

        setTextAppearance(resolveTypedValue(R.attr.textAppearanceP2, context).resourceId)
        setTextColor(resolveIntAttribute(R.attr.onForegroundPrimary, context))
        setHintTextColor(resolveIntAttribute(R.attr.onForegroundPrimary, context))

        ContextCompat.getDrawable(context, R.drawable.ic_search)
            ?.also {
                // setCompoundDrawables draws with the drawable's current bounds, so the icon needs
                // explicit 20dp bounds or it would not appear.
                it.bounds = Rect(0, 0, 20.dp, 20.dp)
                // Icon tint: selected gives backgroundPrimary, activated but not selected gives a
                // 50/50 blend of backgroundPrimary and foregroundSecondary, and anything else
                // gives foregroundSecondary.
                DrawableCompat.setTintList(
                    it,
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_activated, -android.R.attr.state_selected),
                            intArrayOf()
                        ),
                        intArrayOf(
                            resolveIntAttribute(R.attr.backgroundPrimary, context),
                            ColorUtils.blendARGB(
                                resolveIntAttribute(R.attr.backgroundPrimary, context),
                                resolveIntAttribute(R.attr.foregroundSecondary, context),
                                0.5f
                            ),
                            resolveIntAttribute(R.attr.foregroundSecondary, context)
                        )
                    )
                )

                setCompoundDrawables(it, null, null, null)
                compoundDrawablePadding = 8.dp
            }
        setOnEditorActionListener { v, actionId, event ->
            if (actionId != imeOptions) {
                // Returning false for other action ids leaves them to the default editor handling.
                return@setOnEditorActionListener false
            }

            // The text is only logged here, and the action returns true to mark it as handled.
            val text = v.text.toString()
            Timber.d("text: $text")
            hideKeyboard(v)
            true
        }
    }

    private fun hideKeyboard(view: View) {
        // The safe cast leaves the manager null if the service is missing, and then no hide call
        // is made.
        val inputMethodManager =
            view.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first non-zero width is kept. For example, sizes of 0, 300 and 280 leave
        // measuredWidth at 300.
        if (measuredWidth == NO_VALUE) {
            measuredWidth = w
        }
    }

    fun setDataModel(dataModel: SearchMenuItemDataModel) {
        setText(dataModel.initialSearchText)
    }

    companion object {
        private const val NO_VALUE = 0
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Posting runs the focus change after the current selection update returns. A deselected
        // view that does not have focus is left as it is.
        post {
            if (selected) {
                requestFocus()
            } else if (isFocused) {
                clearFocus()
                hideKeyboard(this)
            }
        }
    }
}
