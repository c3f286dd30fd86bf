/*
 * Turns a descriptor into a text label: the name rendered by the classifier-names renderer, a " |
 * " separator, then the result of a() on what s.c returns for that descriptor. A single shared
 * INSTANCE is exposed.
 */
package unnamed;

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.text.Regex;

public final class DescriptorLabelFunction implements Callback1 {
    public static final DescriptorLabelFunction INSTANCE = new DescriptorLabelFunction();

    @Override
    public final Object invoke(Object obj) {
        kotlin.reflect.jvm.internal.impl.descriptors.e eVar = (kotlin.reflect.jvm.internal.impl.descriptors.e) obj;
        Regex regex = KDeclarationContainerImpl.a_4;
        NullChecks.checkParameter("descriptor", eVar);
        return DescriptorRenderer.CLASSIFIER_NAMES.D(eVar) + " | " + kotlin.reflect.jvm.internal.s.c(eVar).a();
    }
}
