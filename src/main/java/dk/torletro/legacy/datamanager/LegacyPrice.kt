/*
 * Pairs a price with its currency, both kept as strings, and can travel by Parcel or Java
 * serialization.
 */
package dk.torletro.legacy.datamanager

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import unnamed.ProductPrice

@Parcelize
data class LegacyPrice(
    override val price: String,
    override val currency: String
) : ProductPrice, Parcelable, Serializable
