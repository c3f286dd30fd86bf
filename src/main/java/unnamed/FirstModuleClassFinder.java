/*
 * Looks up the built-ins fragment of a module. invoke takes the module descriptor and gets the
 * declaration scope for a.f from it. It keeps only the fragments that are BuiltInsFragment and
 * returns what o0 yields from that list.
 */
package unnamed;

import java.util.ArrayList;

public final class FirstModuleClassFinder implements Callback1 {
    /**
     * Stateless shared instance; invoke reads only its argument, so one object serves every
     * module.
     */
    public static final FirstModuleClassFinder INSTANCE = new FirstModuleClassFinder();

    @Override
    public final Object invoke(Object o) {
        ClassDescriptor moduleDescriptor = (ClassDescriptor) o;
        kotlin.reflect.jvm.internal.impl.builtins.jvm.a.a_2 builtInsCompanion = kotlin.reflect.jvm.internal.impl.builtins.jvm.a.d;
        Intrinsics.checkNotNullParameter("module", moduleDescriptor);
        Iterable fragments = moduleDescriptor.getDeclarationScope(kotlin.reflect.jvm.internal.impl.builtins.jvm.a.f).getFragments();

        ArrayList arrayList = new ArrayList();

        for (Object moduleInstance : fragments) {
            if (moduleInstance instanceof BuiltInsFragment) {
                arrayList.add(moduleInstance);
            }
        }

        return (BuiltInsFragment) kotlin.collections.d.o0(arrayList);
    }
}
