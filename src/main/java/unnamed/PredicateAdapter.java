/*
 * Adapts a one-argument function into a boolean condition by invoking it and unboxing the Boolean
 * it returns.
 */
package unnamed;

public final class PredicateAdapter implements ItemCondition {
    public final Callback1 function;

    public PredicateAdapter(PredicateFunction function) {
        this.function = function;
    }
    @Override
    public final boolean test(Object obj) {
        return (Boolean) InvokeHelpers.checkedInvoke("$tmp0", this.function, "p0", obj, obj);
    }
}
