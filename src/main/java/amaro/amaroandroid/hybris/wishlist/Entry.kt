/*
 * One wishlist entry, pointing to the product it holds.
 */
package amaro.amaroandroid.hybris.wishlist

class Entry(
    val product: Product?
)
