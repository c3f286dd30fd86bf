/*
 * Script value for undefined: it converts to the string "undefined", to false and to NaN, and it
 * has no functions that can be called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class UndefinedValue implements ScriptValue {
    @Override
    public final ScriptValue call(String funcName, Interpreter interpreter, ArrayList parameters) {
        // Every call throws, and the message names the requested function.
        throw new IllegalStateException("Undefined has no function ".concat(funcName));
    }

    @Override
    public final String toStr() {
        return "undefined";
    }

    @Override
    public final Boolean toBoolean() {
        return false;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final Iterator keys() {
        // Returns null rather than an empty iterator, so callers must check for null before
        // iterating.
        return null;
    }

    @Override
    public final ScriptValue toPrimitive() {
        // Returns the shared UNDEFINED constant, which need not be this same instance.
        return ScriptValue.UNDEFINED;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two UndefinedValue instances compare equal.
        return obj == this || obj instanceof UndefinedValue;
    }
}
