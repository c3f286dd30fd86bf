package unnamed;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

/**
 * AutoValue wrapper combining an event code, a payload and its {@link Priority}.
 * Generated implementation provides equals/hashCode/toString and immutability.
 */
@AutoValue
public abstract class PrioritizedEvent<T> {
  public abstract Integer getCode();

  public abstract T getPayload();

  public abstract Priority getPriority();
}
