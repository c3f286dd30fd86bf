/*
 * Carries the arguments for an expanded category screen through a Parcel, writing and reading six
 * values in one fixed order: the output type by enum name, three strings, the request as a
 * Serializable and the flag as an int. createFromParcel must read in exactly the order
 * writeToParcel writes, so adding or moving a field means changing both together.
 */
package dk.torletro.ott.leanback.browse.expanded_category

import android.os.Parcel
import android.os.Parcelable
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request

data class ExpandedCategoryScreenArgs(val outputType: OutputType, val title: String, val n1Title: String, val n2Title: String, val expandedRequest: Request, val avoidSynopsis: Boolean): Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ExpandedCategoryScreenArgs>
        {
            // A null string throws through !!, and an enum name not in OutputType throws from
            // valueOf; the request is cast back from its serialized form.
            override fun createFromParcel(`in`: Parcel) =
                        ExpandedCategoryScreenArgs(OutputType.valueOf(`in`.readString()!!), `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readSerializable() as Request, `in`.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<ExpandedCategoryScreenArgs>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        with(dest)
        {
            writeString(outputType.name)
            writeString(title)
            writeString(n1Title)
            writeString(n2Title)
            writeSerializable(expandedRequest)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
            // value as true.
            writeInt(if(avoidSynopsis) 1 else 0)
        }
    }
}
