/*
 * Assigns the array itself, not a copy, as the EditorInfo's content MIME types.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }
}
