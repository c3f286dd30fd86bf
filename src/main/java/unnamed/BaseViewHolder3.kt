package unnamed

import android.content.Context
import android.content.res.ColorStateList
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import dk.soltanex.epg.api.torletro.R

/** A sidebar item holder: it binds one item of type [T] to the views of its binding. */
abstract class BaseViewHolder3<T, B : ViewBinding>(binding: B) : RecyclerView.ViewHolder(binding.root) {
    val context: Context
        get() = itemView.context

    /** Text and icon colour: onForegroundPrimary while the row is selected, foregroundPrimary otherwise. */
    val tintColor: ColorStateList = mixColors(
        resolveIntAttribute(R.attr.onForegroundPrimary, context),
        resolveIntAttribute(R.attr.foregroundPrimary, context)
    )

    abstract fun bind(dataModel: T)
}
