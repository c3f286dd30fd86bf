package androidx.media3.session;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * Binds one MediaControllerImplBase to three callback shapes, each forwarding it to a distinct
 * static helper. These are a per-listener event, an end-of-iteration event that also receives the
 * listener's FlagSet, and a remote session task with binder and sequence number.
 */
public final class h1 implements ListenerSet.IterationFinishedEvent, ListenerSet.Event, MediaControllerImplBase.RemoteSessionTask {
   /**
    * The only state; all three methods share it, so one instance can be registered both as a
    * listener event and as an iteration-finished callback.
    */
   public final MediaControllerImplBase a;

   public h1(MediaControllerImplBase controller) {
      this.a = controller;
   }

   @Override // androidx.media3.common.util.ListenerSet.Event
   public final void invoke(Object listener) {
      MediaControllerImplBase.H0(this.a, (Player.Listener) listener);
   }

   @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
   public final void run(IMediaSession iSession, int i) {
      MediaControllerImplBase.c(this.a, iSession, i);
   }

   @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
   public final void invoke(Object listener, FlagSet flags) {
      MediaControllerImplBase.y0(this.a, (Player.Listener) listener, flags);
   }
}
