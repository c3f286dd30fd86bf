/*
 * A leanback Action with an id and title, adding no behaviour of its own.
 */
package dk.torletro.ott.leanback.synopsis

import androidx.leanback.widget.Action

class ProgressAction(id: Long, title: String) : Action(id, title)
