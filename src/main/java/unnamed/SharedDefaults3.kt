/*
 * Declares a top-level module built from a SharedDefaultsLambda with argument 4.
 */
package unnamed

val sharedState = module(SharedDefaultsLambda(4))
