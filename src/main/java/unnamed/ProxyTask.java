/*
 * MessageBuilderBase subclass that is also a MessageView; its second constructor passes the given
 * w instance straight to the superclass.
 */
package unnamed;

public final class ProxyTask extends MessageBuilderBase implements MessageView {

  // Always throws.
  public ProxyTask() {
    super(null);
    throw null;
  }

  public ProxyTask(com.google.android.gms.internal.cast_tv.w proxyTask) {
    super(proxyTask);
  }
}
