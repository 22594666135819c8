/*
 * Wishlist with code, name and entries, also returned by addWishlist.
 */
package amaro.amaroandroid.hybris.wishlist

class Wishlist(
    val code: String?,
    val name: String?,
    val entries: List<Entry>?
)
