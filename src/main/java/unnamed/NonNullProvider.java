/*
 * Returns the shared DependencyModule instance, throwing NullPointerException while it is null so
 * that consumers never receive null.
 */
package unnamed;

public final class NonNullProvider implements MembersProvider {
  public static final class Holder {
    public static final NonNullProvider INSTANCE = new NonNullProvider();
  }

  @Override
  public final Object get() {
    ProvidedDependency result = DependencyModule.instance;
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
