/*
 * Static pass-throughs for an AccessibilityRecord's maximum horizontal and vertical scroll
 * offsets; each getter or setter forwards to the record method with the same name.
 */
package unnamed;

import android.view.accessibility.AccessibilityRecord;

public final class AccessibilityScrollUtil {
    public static int getMaxScrollX(AccessibilityRecord record) {
        return record.getMaxScrollX();
    }

    public static void setMaxScrollX(AccessibilityRecord record, int i) {
        record.setMaxScrollX(i);
    }

    public static int getMaxScrollY(AccessibilityRecord record) {
        return record.getMaxScrollY();
    }

    public static void setMaxScrollY(AccessibilityRecord record, int i) {
        record.setMaxScrollY(i);
    }
}
