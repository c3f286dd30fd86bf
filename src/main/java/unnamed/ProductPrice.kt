/*
 * Exposes a product's currency and price, both as strings.
 */
package unnamed

interface ProductPrice {
    val currency: String
    val price: String
}
