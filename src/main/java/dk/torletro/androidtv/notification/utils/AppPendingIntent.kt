/*
 * Keeps what is needed to create a PendingIntent later and carries it through a Parcel. Instances
 * are made directly or through activityOf, written by writeToParcel and read back by the Parcel
 * constructor in the same order. toPendingIntent turns one into a real PendingIntent, choosing
 * getActivity, getService or getBroadcast by its type.
 */
package dk.torletro.androidtv.notification.utils

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.PendingIntent.getActivity
import android.app.PendingIntent.getBroadcast
import android.app.PendingIntent.getService
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable description of a [PendingIntent]: by parcelling its type, the request code, the flags and the Intent,
 * the [PendingIntent] can be reassembled later.
 */
class AppPendingIntent(
    private val type: PendingIntentType,
    private val requestCode: Int,
    private val flags: Int,
    private val intent: Intent) : Parcelable {

    /**
     * Defaults to request code 0 and FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT, giving an immutable
     * PendingIntent whose extras replace those of a matching existing one.
     */
    constructor(
        type: PendingIntentType,
        intent: Intent) : this(type, 0, FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT, intent)

    enum class PendingIntentType {
        ACTIVITY, SERVICE, BROADCAST
    }

    /**
     * The companion is named CREATOR so the Parcelable machinery finds it as the creator field.
     */
    companion object CREATOR : Parcelable.Creator<AppPendingIntent> {

        override fun createFromParcel(parcel: Parcel): AppPendingIntent {
            return AppPendingIntent(parcel)
        }

        fun activityOf(intent: Intent): AppPendingIntent {
            return AppPendingIntent(PendingIntentType.ACTIVITY, intent)
        }

        override fun newArray(size: Int): Array<AppPendingIntent?> {
            return arrayOfNulls(size)
        }

        /**
         * Each call asks the system for a PendingIntent with the stored request code, intent and
         * flags, and the when covers all three types.
         */
        fun toPendingIntent(context: Context, intent: AppPendingIntent): PendingIntent {
            return when(intent.type) {
                PendingIntentType.ACTIVITY -> getActivity(context, intent.requestCode, intent.intent, intent.flags)
                PendingIntentType.SERVICE  -> getService(context, intent.requestCode, intent.intent, intent.flags)
                PendingIntentType.BROADCAST-> getBroadcast(context, intent.requestCode, intent.intent, intent.flags)
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes: type ordinal, request code, flags, then the Intent.
     * A null Intent throws.
     */
    constructor(parcel: Parcel) : this(
        PendingIntentType.values()[parcel.readInt()],
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(Intent::class.java.classLoader)!!) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored as its ordinal, so reordering PendingIntentType would change what
        // existing parcels decode to.
        dest.writeInt(type.ordinal)
        dest.writeInt(requestCode)
        // this.flags is the PendingIntent flags field, while the method's flags parameter is only
        // passed on to writeParcelable.
        dest.writeInt(this.flags)
        dest.writeParcelable(intent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
