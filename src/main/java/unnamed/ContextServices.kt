package unnamed

import android.app.AlarmManager
import android.content.Context

/** The system alarm service. */
val Context.alarmManager: AlarmManager
    get() = getSystemService(Context.ALARM_SERVICE) as AlarmManager
