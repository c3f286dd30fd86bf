/*
 * A TextToolbar that fetches the system ClipboardManager from the given Context when it is built.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context

class ClipboardTextToolbar(context: Context) : TextToolbar {

    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}
