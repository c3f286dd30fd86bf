/*
 * Logs each received broadcast's action with its NEW_VALUE and OLD_VALUE serializable extras, then
 * calls onPresenterEvent; onReceive is final, so subclasses supply only that callback.
 */
package dk.torletro.base.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import unnamed.CrashReporter2;

public abstract class PresenterReceiver<T extends Enum> extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    Object event = intent.getAction();
    Serializable newValue = intent.getSerializableExtra("NEW_VALUE");
    Serializable oldValue = intent.getSerializableExtra("OLD_VALUE");
    CrashReporter2.Companion.log("event=%s,newValue=%s,oldValue=%s", new Object[] { event, newValue, oldValue });
    // None of the logged values are passed on to the callback.
    onPresenterEvent();
  }

  public abstract void onPresenterEvent();
}
