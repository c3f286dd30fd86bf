package dk.torletro.redux

/**
 * State instances are produced by reducers and emitted by the store
 */
abstract class State {
}
