/*
 * Leanback DiffCallback pair that matches content rows and shortcut rows when a list is updated:
 * areItemsTheSame decides identity, and areContentsTheSame decides whether a matched item has
 * changed. Both take Any and branch on runtime types, so mixed lists are accepted; in the shortcut
 * callback, unlike or unknown types are never equal.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.leanback.widget.DiffCallback
import dk.torletro.androidtv.configuration.shortcut.Shortcut2
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.navigation.api.model.Shortcut
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.core.model.ShowMoreContentItem

object ItemDiffCallbacks {

    val CONTENT_DIFF: DiffCallback<Any> = ContentDiffCallback()
    val SHORTCUT_DIFF: DiffCallback<Any> = ShortcutDiffCallback()

    class ContentDiffCallback : DiffCallback<Any>() {
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Content<*> && newItem is Content<*>) {
                if (oldItem.getItem() is WatchNextItem && newItem.getItem() is WatchNextItem) {
                    // Two WatchNextItem payloads are compared by their own equality, and this
                    // check runs before the channel package rule, so a watch-next item can still
                    // match.
                    return oldItem.getItem() == newItem.getItem()
                }
                // Channel package items never count as the same item
                if (oldItem.isChannelPackage()) {
                    // Only oldItem is checked, so a channel package on the old side never matches
                    // anything.
                    return false
                }
            }
            // Reached for non-Content items, mixed types and ordinary Content, where plain
            // equality decides.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is Content<*> && newItem is Content<*>) {
                val outputType = oldItem.outputType
                // Content counts as unchanged when output type and id agree; no other fields are
                // compared.
                outputType == newItem.outputType && oldItem.id == newItem.id
            } else {
                // Any two ShowMoreContentItem instances count as unchanged; every other
                // non-Content pair counts as changed.
                oldItem is ShowMoreContentItem && newItem is ShowMoreContentItem
            }
        }

    }

    class ShortcutDiffCallback : DiffCallback<Any>() {
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is AppItem && newItem is AppItem -> {
                // By having the same label and package names these would be the same app
                oldItem.label == newItem.label && oldItem.packageName == newItem.packageName
            }
            // Separators are interchangeable, so any separator matches any other.
            oldItem is SeparatorItem && newItem is SeparatorItem -> true
            oldItem is Shortcut2 && newItem is Shortcut2 -> {
                oldItem == newItem
            }
            oldItem is Shortcut && newItem is Shortcut -> {
                oldItem == newItem
            }
            else -> false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is AppItem && newItem is AppItem -> {
                // Apps are compared by package name only here.
                oldItem.packageName == newItem.packageName
            }
            oldItem is SeparatorItem && newItem is SeparatorItem -> {
                true
            }
            oldItem is Shortcut2 && newItem is Shortcut2 -> {
                // Shortcut2 content is judged by label, while Shortcut below is judged by title.
                oldItem.label == newItem.label
            }
            oldItem is Shortcut && newItem is Shortcut -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }
}
