package unnamed

/**
 * A product that can be bought on its own: its code, display name and price.
 */
interface MixableProduct {
    val productCode: String
    val productName: String
    val price: ProductPrice
}
