/*
 * Returns the same static future object on every call, without starting any work.
 */
package unnamed;

import androidx.media3.session.ConnectedControllersManager;

public final class ImmediateFutureCommand implements ConnectedControllersManager.AsyncCommand {

  @Override
  public final SessionResultFuture run() {
    return com.google.common.util.concurrent.d.b;
  }
};
