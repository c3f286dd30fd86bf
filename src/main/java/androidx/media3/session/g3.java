/*
 * Runs one of two MediaLibraryServiceLegacyStub helpers, selected by kind, with captured objects
 * whose types differ per kind. Kind 0 treats them as a Bundle, a ControllerInfo, a Result and a
 * String. Every other kind treats them as an AtomicInteger, an ImmutableList, a List and a future.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class g3 implements Runnable {
   public final Object c;
   public final Object e;
   public final int a;
   public final Object d;
   public final MediaLibraryServiceLegacyStub b;
   public final Object f;

   /**
    * Stores the arguments in b through f in order, so the caller must order them to suit the kind
    * being built.
    */
   public g3(MediaLibraryServiceLegacyStub service, Object info, Object result, Object list, Object extra, int kind) {
      this.a = kind;
      this.b = service;
      this.c = info;
      this.d = result;
      this.e = list;
      this.f = extra;
   }

   // The meaning of the captured values depends on the task selected by a.
   @Override
   public final void run() {
      int kind = this.a;
      MediaLibraryServiceLegacyStub service = this.b;
      Object extra = this.f;
      Object list = this.e;
      Object result = this.d;
      Object info = this.c;
      switch(kind) {
      case 0:
         // The Bundle stored in e comes first in this call, ahead of the service itself.
         MediaLibraryServiceLegacyStub.g((Bundle)list, (MediaLibraryServiceLegacyStub)service, (MediaSession.ControllerInfo)info, (MediaBrowserServiceCompat.Result)result, (String)extra);
         break;
      default:
         // Here c must be an AtomicInteger and d an ImmutableList; mixing up the constructor
         // argument order for this kind makes the casts throw.
         MediaLibraryServiceLegacyStub.f((MediaLibraryServiceLegacyStub)service, (AtomicInteger)info, (ImmutableList)result, (List)list, (com.google.common.util.concurrent.f)extra);
      }

   }
}
