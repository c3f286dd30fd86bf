/*
 * Implements Callback without overriding anything, so every member keeps its default.
 */
package unnamed

public class NoOpCallback : Callback {

}
