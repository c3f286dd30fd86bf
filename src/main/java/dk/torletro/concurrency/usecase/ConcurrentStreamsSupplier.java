/*
 * Acts as a supplier whose result depends on kind: kind 0 returns a PlaybackEventSender built from
 * the factory's access token, creating a new one with a fresh event subject when the token changes
 * and storing token and sender back on the factory, while any other kind returns a new
 * ClientProvider over a ServiceSupplier of the factory. The kind 0 path reads and writes the
 * factory's token, disposable and eventSubject fields under the factory's own lock.
 */
package dk.torletro.concurrency.usecase;

import android.net.Uri;

import io.reactivex.subjects.PublishSubject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ApiService;
import unnamed.ClientProvider;
import unnamed.CrashReporter2;
import unnamed.PlaybackEventSender;
import unnamed.PlayerEvent;
import unnamed.ServiceSupplier;

public final class ConcurrentStreamsSupplier implements Function0 {
  public ConcurrentStreamsSupplier(ConcurrentStreamsFactory concurrentStreamsFactory, int kind) {
    this.kind = kind;
    this.streamsFactory = concurrentStreamsFactory;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {

        ConcurrentStreamsFactory concurrentStreamsFactory = this.streamsFactory;

        Intrinsics.f("this$0", concurrentStreamsFactory);

        // Locking the factory keeps the token comparison and the writes of token, disposable and
        // eventSubject together, so one caller cannot act on another caller's half-updated fields.
        synchronized (concurrentStreamsFactory) {
          Object result;
          try {
            result = Uri.encode(concurrentStreamsFactory.identityProvider.i(false));
          } catch (Throwable e) {
            result = ResultKt.a(e);
          }
          Throwable error = Result.a(result);
          if (error != null) {
            CrashReporter2.a.d(new Exception("Failed to get access token: " + error, error));
          }
          // A failed token fetch becomes an empty string: if the cached token was "abc", the
          // mismatch discards the cached sender and a new one is cached under "".
          String str = Result.a(result) == null ? (String) result : "";
          // The cached sender is only reused while the access token stays the same
          PlaybackEventSender disposable = concurrentStreamsFactory.disposable;
          if (!Intrinsics.a(concurrentStreamsFactory.token, str)) {
            disposable = null;
          }
          if (disposable == null) {
            concurrentStreamsFactory.eventSubject = PublishSubject.create();
            Intrinsics.c(str);
            ApiService apiService = concurrentStreamsFactory.createService();
            PublishSubject<PlayerEvent> publishSubject = concurrentStreamsFactory.eventSubject;
            Function2<String, String, Unit> logger = concurrentStreamsFactory.logger;
            disposable = new PlaybackEventSender(apiService, publishSubject, logger);
            concurrentStreamsFactory.token = str;
            concurrentStreamsFactory.disposable = disposable;
          }

          // Runs on every kind 0 call, whether the sender was reused or newly built.
          concurrentStreamsFactory.logCheck(concurrentStreamsFactory.token,
              ConcurrentStreamsFactory.ConcurrencyAction.START);
          return disposable;
        }
      }
      default: {
        ConcurrentStreamsFactory concurrentStreamsFactory = this.streamsFactory;
        Intrinsics.f("$concurrentStreamsFactory", concurrentStreamsFactory);
        return new ClientProvider(new ServiceSupplier(8, concurrentStreamsFactory));
      }
    }
  }

  public final int kind;
  public final ConcurrentStreamsFactory streamsFactory;

}
