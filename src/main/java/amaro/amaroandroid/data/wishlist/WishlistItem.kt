/*
 * Read-only view of one wishlist product; only code is non-null.
 */
package amaro.amaroandroid.data.wishlist

interface WishlistItem {
    val code: String
    val name: String?
    val value: String?
    val imageUrl: String?
}
