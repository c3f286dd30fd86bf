/*
 * Immutable product from search results carrying a code, name and price, with data-class equality
 * over all three.
 */
package unnamed

data class SearchMixableProduct(
    override val productCode: String,
    override val productName: String,
    override val price: ProductPrice,
) : MixableProduct
