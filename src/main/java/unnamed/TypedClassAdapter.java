/*
 * Binds KeyTypeParams to KeyParams and KeyValue, passing the Class straight through.
 */
package unnamed;

public final class TypedClassAdapter
extends KeyTypeParams<KeyParams, KeyValue> {
    public TypedClassAdapter(Class clazzCache) {
        super(clazzCache);
    }
}
