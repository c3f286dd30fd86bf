/*
 * Fills in a method signature on the MethodBuilder passed to invoke, using typeName as the type of
 * every parameter and return it adds. value picks the shape: 0 adds one parameter with two
 * qualifiers and declares no return, 1 adds two parameters and an object return all qualified with
 * defaultQualifier, and any other value adds two parameters and an object return qualified with
 * returnQualifier.
 */
package unnamed;

public final class ConsumerBinder implements Callback1 {
    public final String typeName;
    public final int value;

    public ConsumerBinder(String str, int i) {
        this.value = i;
        this.typeName = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.value;
        String str = this.typeName;
        // For example, value 1 with typeName T yields the shape (T, T) -> T, each position
        // carrying defaultQualifier.
        switch (i) {
            case 0:
                MethodSignatureRegistry.ClassBuilder.MethodBuilder function = (MethodSignatureRegistry.ClassBuilder.MethodBuilder) obj;
                Intrinsics.checkNotNullParameter("$JFConsumer", str);
                Intrinsics.checkNotNullParameter("$this$function", function);
                function.param(str, TypeQualifiers.defaultQualifier, TypeQualifiers.extraQualifier);
                return Unit.INSTANCE;
            case 1:
                MethodSignatureRegistry.ClassBuilder.MethodBuilder function2 = (MethodSignatureRegistry.ClassBuilder.MethodBuilder) obj;
                Intrinsics.checkNotNullParameter("$JLObject", str);
                Intrinsics.checkNotNullParameter("$this$function", function2);
                TypeQualifier[] returnTypes = {TypeQualifiers.defaultQualifier};
                function2.param(str, new TypeQualifier[]{TypeQualifiers.defaultQualifier});
                function2.param(str, new TypeQualifier[]{TypeQualifiers.defaultQualifier});
                function2.returnsObject(str, returnTypes);
                return Unit.INSTANCE;
            default:
                MethodSignatureRegistry.ClassBuilder.MethodBuilder function3 = (MethodSignatureRegistry.ClassBuilder.MethodBuilder) obj;
                Intrinsics.checkNotNullParameter("$JLObject", str);
                Intrinsics.checkNotNullParameter("$this$function", function3);
                // parameterTypes is built before the first param call but is used only for the
                // second, so both parameters get the same single defaultQualifier.
                TypeQualifier[] parameterTypes = {TypeQualifiers.defaultQualifier};
                function3.param(str, new TypeQualifier[]{TypeQualifiers.defaultQualifier});
                function3.param(str, parameterTypes);
                function3.returnsObject(str, TypeQualifiers.returnQualifier);
                return Unit.INSTANCE;
        }
    }
}
