/*
 * Holds a ProvidedValue provider next to an empty HashMap. The constructor accepts a Context but
 * does not keep it.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ProviderCache {
   public final HashMap map = new HashMap<>();
   public final Provider<ProvidedValue> provider;

   public ProviderCache(Context context, Provider<ProvidedValue> provider) {
      this.provider = provider;
   }
}
