/*
 * Shows one label and value detail row by inflating a details-entry layout into this LinearLayout;
 * the label and value setters store the text and write it into the inflated tv_label and tv_value.
 */
package dk.torletro.ott.leanback.channelshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import dk.torletro.ott.leanback.R

class ChannelDetailView(
    context: Context, attrs: AttributeSet?= null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_channel_shop_channel_details_entry, this )
    }

    /**
     * The setters find their TextViews among the children, so the inflate in init must run first;
     * the "" initializers do not call the setters.
     */
    var label : CharSequence = ""
    set(value) {
        field = value
        findViewById<TextView>(R.id.tv_label)
            .text = value
    }

    var value : CharSequence = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_value)
                .text = value
        }
}
