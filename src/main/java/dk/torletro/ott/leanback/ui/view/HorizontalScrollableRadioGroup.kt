/*
 * Holds a horizontal RadioGroup with one text button per item and reports the checked or focused
 * button by index. setItems must run before either index property is read. It inflates the group
 * on its first call and rebuilds all buttons on every call.
 */
package dk.torletro.ott.leanback.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import dk.soltanex.epg.api.torletro.R

open class HorizontalScrollableRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    lateinit var radioGroup: RadioGroup

    fun setItems(
        list: List<RadioGroupItem>,
        onCheckedChangeListener: RadioGroup.OnCheckedChangeListener,
        selectedIndex: Int = DEFAULT_INDEX,
        autoCheckOnFocus: Boolean = false
    ) {
        val layoutInflater = LayoutInflater.from(context)
        // The container layout is inflated only once, and later calls reuse radioGroup and just
        // replace its buttons.
        if (!::radioGroup.isInitialized) {
            val child = layoutInflater.inflate(R.layout.radio_group_horizontal, this)
            radioGroup = child.findViewById(R.id.rg_pageLinks)
        }
        radioGroup.removeAllViews()
        list.forEach { pageLink ->
            val radioGroupChild = layoutInflater.inflate(R.layout.radio_group_toggle_button, null)
            val radioButton = radioGroupChild.findViewById<RadioButton>(R.id.pageLinkButton)
            radioButton.text = pageLink.title
            // Each id equals the button's index at the time it is added, so the third item gets id
            // 2, and check(selectedIndex) and the listener's checkedId match list positions.
            radioButton.id = radioGroup.childCount
            radioGroup.addView(radioButton)
            if (autoCheckOnFocus) {
                // With autoCheckOnFocus, moving focus onto a button checks it without a click.
                radioGroupChild.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        radioGroup.check(view.id)
                    }
                }
            }
        }
        // An empty list skips the initial check.
        if (radioGroup.childCount > 0) {
            radioGroup.check(selectedIndex)
        }
        // On the first call the listener is attached after the initial check, so it does not fire
        // for it; on later calls the previous listener is still attached during that check.
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Returns the index of the first checked button, or -1 when none is checked. It casts every
     * child to RadioButton, and reading it before setItems throws because radioGroup is lateinit.
     */
    val checkedChildIndex: Int
        get() {
            for (i in 0 until radioGroup.childCount) {
                val radioButton = radioGroup.getChildAt(i) as RadioButton
                if (radioButton.isChecked) {
                    return i
                }
            }
            return -1
        }

    /**
     * hasFocus is also true for a child that contains the focused view, and -1 means focus is
     * outside the group.
     */
    val focusedChildIndex: Int
        get() {
            for (i in 0 until radioGroup.childCount) {
                if (radioGroup.getChildAt(i).hasFocus()) {
                    return i
                }
            }
            return -1
        }

    data class RadioGroupItem(val title: String)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
