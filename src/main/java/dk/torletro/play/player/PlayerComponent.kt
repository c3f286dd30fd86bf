package dk.torletro.play.player

import androidx.lifecycle.LifecycleObserver

/**
 * A part of the player that follows the player screen's lifecycle (PlaybackComponent's
 * onResume is an @OnLifecycleEvent handler).
 */
interface PlayerComponent : LifecycleObserver
