/*
 * Sets up a script environment and evaluates statement arrays within it. The constructor builds a
 * root Scope holding a require function backed by a ModuleRegistry that maps internal.platform to
 * PlatformModule, sets runtime.counter to 0, and creates a child scope. evaluate converts each
 * statement to a Value, validates the root scope, and sends command or block values through the
 * Evaluator.
 */
package unnamed;

public final class ScriptRunner {
    public final Evaluator evaluator;
    public final Scope rootScope;
    public final Scope scope;
    public final ModuleRegistry modules;
    
    public ScriptRunner() {
        this.evaluator = new Evaluator();
        final Scope root = new Scope(null, this.evaluator);
        this.rootScope = root;
        this.scope = root.createChild();
        this.modules = new ModuleRegistry();
        root.set("require", new RequireFunction(this.modules));
        final PlatformModule platform = PlatformModule.INSTANCE;
        this.modules.entries.put("internal.platform", platform);
        this.rootScope.set("runtime.counter", new NumberValue(0.0));
    }
    
    public final Value evaluate(final Scope context, final com.google.android.gms.internal.measurement.b0... array) {
        // An empty array returns UNDEFINED; otherwise only the last statement's value is returned.
        Value result = Value.UNDEFINED;
        for (int length = array.length, i = 0; i < length; ++i) {
            final com.google.android.gms.internal.measurement.b0 statement = array[i];
            result = ValueConverter.convert(statement);
            ScopeValidator.validate(this.rootScope);
            if (result instanceof CommandValue || result instanceof BlockValue) {
                result = this.evaluator.evaluate(context, result);
            }
        }
        return result;
    }
}
