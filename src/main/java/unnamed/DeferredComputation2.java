/*
 * Deferred computation whose invoke runs one branch chosen by iField, each branch casting the two
 * captured objects to the types it expects. The branches resolve qualifier defaults from a
 * declaration's annotations, build and initialize an AliasConstructorDescriptor for an underlying
 * constructor, derive a name string for a KClassImpl's Java class, and, for any iField outside 0
 * to 3, pass a holder's supplied type to method i of oField1. If iField does not match the
 * captured objects' types, the casts fail with ClassCastException.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public final class DeferredComputation2 implements Function0 {
    /**
     * Branch selector fixed at construction; 0 to 3 pick a case and every other value takes the
     * default branch.
     */
    public final int iField;
    public final Object oField1;
    public final Object oField2;
    
    public DeferredComputation2(final int iField, final Object oField1, final Object oField2) {
        this.iField = iField;
        this.oField1 = oField1;
        this.oField2 = oField2;
    }

    @Override
    public final Object invoke() {
        switch (iField) {
            default: {
                // typeProvider is invoked on every call to invoke; this object keeps no result
                // between calls.
                final kotlin.reflect.jvm.internal.impl.types.checker.c refiner = (kotlin.reflect.jvm.internal.impl.types.checker.c)oField1;
                final LazyTypeHolder holder = (LazyTypeHolder)oField2;
                return refiner.i(holder.typeProvider.invoke());
            }
            case 3: {
                final MemberScopeBase.Implementation implementation = (MemberScopeBase.Implementation)oField1;
                final MemberScopeBase scope = (MemberScopeBase)oField2;
                final PropertyDescriptor2<Object>[] properties = MemberScopeBase.Implementation.properties;
                new LinkedHashSet<>();
                throw null;
            }
            case 2: {
                final ComponentsProvider provider = (ComponentsProvider)oField1;
                // oField2 must be a ContainingDeclaration for the cast to pass, though only its
                // annotations are used.
                final Annotated containing = (ContainingDeclaration)oField2;
                final Annotations annotations = containing.getAnnotations();
                // Annotations are read first, then resolved together with the value of the
                // provider's delegateCopy Lazy by the qualifierResolver of its components.
                return ((ResolverComponents)provider.components).qualifierResolver.resolve((QualifierDefaults)((Lazy)provider.delegateCopy).getValue(), annotations);
            }
            case 1: {
                final AliasConstructorDescriptor descriptor = (AliasConstructorDescriptor)oField1;
                final kotlin.reflect.jvm.internal.impl.descriptors.b underlying = (kotlin.reflect.jvm.internal.impl.descriptors.b)oField2;
                final AliasConstructorDescriptor.Factory factory = AliasConstructorDescriptor.FACTORY;
                final Annotations annotations = underlying.getAnnotations();
                final CallableMemberDescriptor.Kind e = underlying.e();
                final AliasDescriptor alias = descriptor.aliasDescriptor;
                final SourceElement source = alias.getSource();
                final StorageManager storageManager = descriptor.storageManager;
                final AliasDescriptor alias2 = descriptor.aliasDescriptor;
                // Copies annotations and kind from the underlying constructor and takes the source
                // element from the alias.
                final FunctionDescriptorBase created = new AliasConstructorDescriptor(storageManager, alias2, underlying, descriptor, annotations, e, source);
                final TypeSubstitutor d;
                // A substitutor is only sought when the alias has an expanded class; whenever d
                // ends up null, the branch returns null and created is never initialized.
                if (alias.getExpandedClass() == null) {
                    d = null;
                }
                else {
                    d = TypeSubstitutor.d(alias.getTypeSubstitution());
                }
                Object result = null;
                SubstitutedReceiver receiver = null;
                if (d != null) {
                    final ReceiverParameter dispatchReceiver = underlying.Y();
                    // With no dispatch receiver, receiver stays null and is passed to initialize
                    // as null.
                    if (dispatchReceiver != null) {
                        receiver = dispatchReceiver.substitute(d);
                        result = receiver;
                    }
                    final Iterable contextReceivers = underlying.j0();
                    final ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(contextReceivers, 10));
                    // Context receivers are substituted one by one, so list keeps their original
                    // order.
                    for (final ReceiverParameter parameter : (Iterable<ReceiverParameter>)contextReceivers) {
                        list.add(parameter.substitute(d));
                    }
                    final List<TypeParameter> typeParameters = alias.getTypeParameters();
                    final List<ValueParameter> valueParameters = descriptor.getValueParameters();
                    final KotlinTypeBase returnType = descriptor.returnType;
                    // Type parameters and visibility come from the alias, value parameters and
                    // return type from descriptor, and modality is always FINAL.
                    created.initialize(null, receiver, list, typeParameters, valueParameters, returnType, Modality.FINAL, alias.getVisibility());
                    result = created;
                }
                return result;
            }
            case 0: {
                final KClassImpl kClassImpl = (KClassImpl)oField1;
                final KClassImpl.a data = (KClassImpl.a)oField2;
                // type is the Class held in field b; anonymous classes yield null, and a non-local
                // classId returns its short class name directly.
                final Class type = kClassImpl.b;
                if (!type.isAnonymousClass()) {
                    final ClassIdentifier classId = kClassImpl.E();
                    if (!classId.isLocal) {
                        return classId.getShortClassName().asString();
                    }
                    // For a local class, simpleName goes to Q0 with the enclosing method's name
                    // plus '$', else with the enclosing constructor's; only when neither exists
                    // does P0 handle it with '$'.
                    final String simpleName = type.getSimpleName();
                    final Method enclosingMethod = type.getEnclosingMethod();
                    if (enclosingMethod != null) {
                        return kotlin.text.b.Q0(simpleName, enclosingMethod.getName() + '$');
                    }
                    final Constructor enclosingConstructor = type.getEnclosingConstructor();
                    if (enclosingConstructor != null) {
                        return kotlin.text.b.Q0(simpleName, enclosingConstructor.getName() + '$');
                    }
                    return kotlin.text.b.P0('$', simpleName, simpleName);
                }
                else {
                    final String s = null;
                    return s;
                }
            }
        }
    }
}
