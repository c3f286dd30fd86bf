/*
 * Maps string keys to script values, with a separate presence check.
 */
package unnamed;

public interface PropertyStore {
    boolean hasKey(String key);

    void put(String key, ScriptValue value);

    ScriptValue get(String key);
}
