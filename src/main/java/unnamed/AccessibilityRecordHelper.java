/*
 * Points an accessibility record's source at a virtual descendant of the given view, identified by
 * its id.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public final class AccessibilityRecordHelper {
  public static void setSource(AccessibilityRecord accessibilityRecord, View view, int virtualDescendantId) {
    accessibilityRecord.setSource(view, virtualDescendantId);
  }
}
