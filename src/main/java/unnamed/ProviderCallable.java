/*
 * Callable that, each time it runs, puts the stored name, the fixed value 1 and the source into a
 * new NamedEntry and returns it wrapped in a new EntryHolder.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {
  public final ServiceContext source;
  public final String name;

  public ProviderCallable(ServiceContext source, String name) {
     super();
     this.source = source;
     this.name = name;
  }

  @Override
  public final Object call() {
     return new EntryHolder(new NamedEntry(name, 1, source));
  }
}
