/*
 * Mutable holder with one public Cursor field, null until assigned.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {}

    public CursorHolder(int i) {
        this();
    }
}
