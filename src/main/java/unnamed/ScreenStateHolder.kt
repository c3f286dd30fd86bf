/*
 * Abstract base adding nothing beyond AbstractStateHolder, for subclasses to extend.
 */
package unnamed

abstract class ScreenStateHolder : AbstractStateHolder
