/*
 * Holds the apps grid settings and writes them to a Parcel in constructor order, reading them back
 * in that same order. The defaults give an empty second title, no edit package name, six columns
 * and editing on.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import android.os.Parcel
import android.os.Parcelable

data class AppsScreenArgs(val n1Title: String, val n2Title: String = "", val editAppItemPackageName: String? = null, val spanCount: Int = 6, val editEnabled: Boolean = true): Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR = object: Parcelable.Creator<AppsScreenArgs>
        {
            override fun createFromParcel(`in`: Parcel) =
                        AppsScreenArgs(`in`.readString()!!, `in`.readString()!!, `in`.readString(), `in`.readInt(), `in`.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<AppsScreenArgs>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        with(dest)
        {
            writeString(n1Title)
            writeString(n2Title)
            writeString(editAppItemPackageName)
            writeInt(spanCount)
            writeInt(if(editEnabled) 1 else 0)
        }
    }
}
