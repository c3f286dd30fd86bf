/*
 * Small task object that serves three callback interfaces and reads the same two Object fields
 * differently for each. As a database function it treats eventTime as an EventStore and payload as
 * an EventContext, and reports whether any event row exists for that context. As a listener event
 * it treats eventTime as an analytics event time and payload as Tracks or AudioAttributes, with
 * eventType choosing which.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class EventDispatchTask implements ListenerSet.Event, androidx.mediarouter.media.p.b, EventStore.DbFunction {
  public final int eventType;
  public final Object eventTime;
  public final Object payload;
  public EventDispatchTask(int eventType, Object eventTime, Object payload) {
    this.eventType = eventType;
    this.eventTime = eventTime;
    this.payload = payload;
  }
  @Override
  public final Object apply(Object db) {
    EventStore store = (EventStore) eventTime;
    EventContext context = (EventContext) payload;
    SQLiteDatabase database = (SQLiteDatabase) db;
    Object encoding = EventStore.DEFAULT_ENCODING;
    // A context with no stored id cannot own events, so the query is skipped and false is
    // returned.
    Long contextId = EventStore.findContextId(database, context);
    if (contextId == null) {
      return Boolean.FALSE;
    }
    // LIMIT 1 stops at the first matching row, because only existence matters.
    String countQuery = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
    String[] args = {contextId.toString()};
    return (Boolean) EventStore.existsFor(store.getDatabase().rawQuery(countQuery, args), new ExistsMapper(3));
  }
  @Override
  public final void invoke(Object listener) {
    int type = eventType;
    Object object = payload;
    AnalyticsListener.EventTime time = (AnalyticsListener.EventTime) eventTime;
    // eventType 0 delivers Tracks; every other value delivers AudioAttributes, so a payload of the
    // wrong type fails with ClassCastException.
    switch (type) {
      case 0:
        DefaultAnalyticsCollector.u(time, (Tracks) object, (AnalyticsListener) listener);
        return;
      default:
        DefaultAnalyticsCollector.h(time, (AudioAttributes) object, (AnalyticsListener) listener);
        return;
    }
  }
}
