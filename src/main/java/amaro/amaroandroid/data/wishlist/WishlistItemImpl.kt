/*
 * Implements WishlistItem by storing the four values passed in.
 */
package amaro.amaroandroid.data.wishlist

class WishlistItemImpl(
    override val code: String,
    override val name: String?,
    override val value: String?,
    override val imageUrl: String?
) : WishlistItem
