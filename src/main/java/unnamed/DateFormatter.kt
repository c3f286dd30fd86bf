package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date formats the home-screen rows write; dateFormat is the TV provider's release-date form.
 */
class DateFormatter {
    object Formats {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
