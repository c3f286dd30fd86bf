/*
 * Deferred computation bound to a KClassImpl.a owner, with the variant choosing one of two
 * results. Variant 0 takes the collections produced by the owner's j and l and passes them to C0.
 * Any other variant walks the descriptors from the owner's scope, drops hidden ones, and wraps
 * each class that maps to a Java class in a new KClassImpl.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.KClassImpl;

public final class KClassLazyComputation implements Function0 {
   public final KClassImpl.a owner;
   public final int variant;

   public KClassLazyComputation(KClassImpl.a owner, int variant) {
      super();
      this.variant = variant;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         Intrinsics.f("this$0", this.owner);
         KClassImpl.a data = this.owner;
         PropertyDescriptor2<Object>[] properties = KClassImpl.a.o;
         // Each result is checked under the label getValue(...) and then cast to Collection. l's
         // collection is passed first and j's second.
         Object first = data.j.invoke();
         Intrinsics.e("getValue(...)", first);
         Collection firstCollection = (Collection)first;
         Object second = data.l.invoke();
         Intrinsics.e("getValue(...)", second);
         return kotlin.collections.d.C0((Collection)second, firstCollection);
      default:
         Intrinsics.f("this$0", this.owner);
         // Every call rebuilds the list from the descriptors the scope returns, so nothing is
         // cached between invocations.
         Iterable descriptors = DescriptorScope.Companion.getDescriptors(this.owner.a().s0(), null, 3);
         ArrayList visible = new ArrayList();
         Iterator iterator = descriptors.iterator();

         while(iterator.hasNext()) {
            Object descriptor = iterator.next();
            DeclarationDescriptor declaration = (DeclarationDescriptor)descriptor;
            // Hidden declarations are dropped in a first pass, so the conversion below only ever
            // sees visible members.
            boolean keep = DescriptorFilters.isHidden(declaration) ^ true;
            if (keep) {
               visible.add(descriptor);
            }
         }

         ArrayList classes = new ArrayList();

         ClassDescriptor classDescriptor;
         Class javaClass;
         KClassImpl kClass;
         // Each visible declaration must pass three steps: it must be a ClassDescriptor, it must
         // map to a Java class, and it must be wrapped as a KClassImpl. A null at any step skips
         // the declaration, which leaves out non-class members and classes that do not map.
         for(Iterator visibleIterator = visible.iterator(); visibleIterator.hasNext(); ) {
            DeclarationDescriptor declaration = (DeclarationDescriptor)visibleIterator.next();
            if (declaration instanceof ClassDescriptor) {
               classDescriptor = (ClassDescriptor)declaration;
            } else {
               classDescriptor = null;
            }

            if (classDescriptor != null) {
               javaClass = KClassMapper.toJavaClass(classDescriptor);
            } else {
               javaClass = null;
            }

            if (javaClass != null) {
               kClass = new KClassImpl<>(javaClass);
            } else {
               kClass = null;
            }

            if (kClass != null) {
               classes.add(kClass);
            }
         }

         // The order of the result follows the order in which the scope returned the descriptors.
         return classes;
      }
   }
}
