/*
 * Single-method callback that receives an event name with its EventData.
 */
package unnamed;

public interface EventListener<T, U> {
    void onEvent(String eventName, EventData event);
}
