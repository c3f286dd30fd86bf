package unnamed

import android.content.Context
import android.widget.Toast

/** Shows a short text to the user, such as the channel number being entered. */
fun interface Notifier {
    fun notify(text: String)
}

class ToastNotifier(private val context: Context) : Notifier {
    override fun notify(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
