/*
 * Bare Resources subclass built by passing null to the super constructor.
 */
package unnamed;

import android.content.res.Resources;

public class EmptyResources extends Resources {
  protected EmptyResources() {
    super(null);
  }
}
