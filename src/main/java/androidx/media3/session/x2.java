/*
 * Holds a media id, count, type and params, and when run passes them, with the controller cast to
 * MediaBrowserImplBase, to one of two MediaControllerStub handlers.
 */
package androidx.media3.session;

/** Forwards a browse result to one of two {@link MediaControllerStub} handlers. */
public final class x2 implements MediaControllerStub.ControllerTask {

  public final int a;
  public final String b;
  public final int c;
  public final MediaLibraryService.LibraryParams d;

  /**
   * Storage order differs from parameter order: count goes to c and type to a. Type 0 picks the
   * first handler, and any other value picks the second.
   */
  public x2(
      int count, String mediaId, int type, MediaLibraryService.LibraryParams params) {
    this.a = type;
    this.b = mediaId;
    this.c = count;
    this.d = params;
  }

  @Override
  public final void run(MediaControllerImplBase controllerImpl) {
    if (a == 0) {
      MediaControllerStub.W1(
          b, c, d, (MediaBrowserImplBase) controllerImpl);
    } else {
      MediaControllerStub.M1(
          b, c, d, (MediaBrowserImplBase) controllerImpl);
    }
  }
}
