package unnamed;

import java.util.LinkedHashMap;

public final class FalseNullabilityFunction implements Callback1 {
  public static final FalseNullabilityFunction INSTANCE = new FalseNullabilityFunction();

  @Override
  public final Object invoke(Object obj) {
    // Reading the field makes sure its holder class is initialized.
    LinkedHashMap map = NullabilityRegistry.entries;
    NullChecks.checkNotNull("$this$extractNullability", obj);
    return Boolean.FALSE;
  }
}
