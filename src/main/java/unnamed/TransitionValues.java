package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds a view together with the values captured for it.
 */
public final class TransitionValues {

  /**
   * The view associated with these transition values.
   */
  public View view;

  /**
   * The captured values, keyed by name.
   */
  public final HashMap values = new HashMap<>();

  public final ArrayList<TransitionSpec> targetedTransitions = new ArrayList<>();

  /**
   * Equality needs the same view instance and equal value maps; targetedTransitions is ignored.
   */
  @Override
  public boolean equals(Object other) {
    if (other instanceof TransitionValues) {
      TransitionValues otherTransitionValues = (TransitionValues) other;
      return view == otherTransitionValues.view && values.equals(otherTransitionValues.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Throws NullPointerException when view is null, as after the no-argument constructor.
    // toString calls this too.
    int result = view.hashCode();
    result = 31 * result + values.hashCode();
    return result;
  }

  @Override
  public String toString() {
    String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
    returnValue += "    view = " + view + "\n";
    returnValue += "    values:";
    // Assumes every key is a String; any other key type throws ClassCastException.
    for (String s : (Set<String>) values.keySet()) {
      returnValue += "    " + s + ": " + values.get(s) + "\n";
    }
    return returnValue;
  }

  /**
   * @param view The View for which this TransitionValues object stores values
   */
  public TransitionValues(View view) {
    this.view = view;
  }

  @Deprecated
  public TransitionValues() {
  }
}
