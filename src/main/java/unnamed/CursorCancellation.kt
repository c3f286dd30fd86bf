/*
 * Implements CursorQueryHandler and declares no members of its own.
 */
package unnamed

class CursorCancellation : CursorQueryHandler
