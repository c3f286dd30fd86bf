package dk.torletro.legacy.datamanager

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import unnamed.MixableProduct

/**
 * @param productCode Identifier of the product
 * @param productName Display name of product
 * @param price Price of the product
 */
@Parcelize
data class LegacyMixableProduct(
    override val productCode: String,
    override val productName: String,
    override val price: LegacyPrice
) : MixableProduct, Parcelable, Serializable {

    companion object {
        // Returns null when a required field is missing or malformed
        @JvmStatic
        fun createFrom(data: JSONObject): LegacyMixableProduct? {
            return try {
                // The price and currency fields are read from the top level of data, not from a
                // nested object.
                data.run {
                    LegacyMixableProduct(
                        productCode = getString("productCode"),
                        productName = if (has("productName")) {
                            getString("productName")
                        } else {
                            ""
                        },
                        price = LegacyPrice(
                            price = getString("price"),
                            currency = getString("currency")
                        )
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }
}
