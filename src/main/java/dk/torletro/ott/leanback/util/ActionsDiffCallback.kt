/*
 * Tells a Leanback diff that two actions are the same item when their ids match, and unchanged
 * when their first labels match.
 */
package dk.torletro.ott.leanback.util

import androidx.leanback.widget.Action
import androidx.leanback.widget.DiffCallback

class ActionsDiffCallback : DiffCallback<Action>() {
  override fun areItemsTheSame(oldItem: Action, newItem: Action): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: Action, newItem: Action): Boolean {
    return oldItem.label1 == newItem.label1
  }
}
