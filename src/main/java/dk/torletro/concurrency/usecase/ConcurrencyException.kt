/*
 * Wraps any underlying failure as a checked-style Exception carrying the original cause.
 */
package dk.torletro.concurrency.usecase

class ConcurrencyException(cause: Throwable) : Exception(cause)
