package dk.torletro.redux

/**
 * Action instances are processed by a reducer or multiple reducers
 */
abstract class Action {
}
