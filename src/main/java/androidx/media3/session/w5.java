/*
 * Captures a parent id, page, page size and params, and when run passes them, with the session
 * cast to MediaLibrarySessionImpl, to a MediaSessionStub helper.
 */
package androidx.media3.session;

public final class w5 implements MediaSessionStub.SessionTask {

  public final String a;
  public final int b;
  public final int c;
  public final MediaLibraryService.LibraryParams d;

  /**
   * Arguments arrive page first, but parentId is stored in a and page in b.
   */
  public w5(
      int page, String parentId, int pageSize, MediaLibraryService.LibraryParams params) {
    this.a = parentId;
    this.b = page;
    this.c = pageSize;
    this.d = params;
  }

  @Override
  public final Object run(MediaSessionImpl session, MediaSession.ControllerInfo controller, int seq) {
    return MediaSessionStub.N2(
        a, b, c, d, (MediaLibrarySessionImpl) session, controller, seq);
  }
}
