/*
 * Wraps an Android key event so instances compare by the wrapped event.
 */
package unnamed

data class KeyEvent(val nativeKeyEvent: android.view.KeyEvent)
