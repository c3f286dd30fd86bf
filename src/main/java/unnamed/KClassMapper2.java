/*
 * Stateless singleton function that casts its argument to Class and returns KClassLookup.forClass
 * for that class.
 */
package unnamed;

public final class KClassMapper2 implements Function1 {
   public static final KClassMapper2 INSTANCE = new KClassMapper2();

   @Override
   public final Object invoke(Object value) {
      // Any argument that is not a Class fails here with ClassCastException.
      Class type = (Class)value;
      Intrinsics.c(type);
      return KClassLookup.forClass(type);
   }
}
