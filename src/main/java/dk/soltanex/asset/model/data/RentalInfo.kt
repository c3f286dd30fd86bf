/*
 * Serializable rental details: whether rented, period length in minutes, and a price.
 */
package dk.soltanex.asset.model.data

import java.io.Serializable

data class RentalInfo(
    val isRented: Boolean,

    val periodInMin: Int,

    val price: Int,
) : Serializable
