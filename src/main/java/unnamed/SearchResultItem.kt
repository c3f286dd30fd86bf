package unnamed

/**
 * A search hit that may carry a product to buy on its own (SearchItem).
 */
interface SearchResultItem {
    val mixableProduct: MixableProduct?
}
