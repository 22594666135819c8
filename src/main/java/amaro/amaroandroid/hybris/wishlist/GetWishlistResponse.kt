/*
 * Body of the wishlist GET call: a nullable list of wishlists.
 */
package amaro.amaroandroid.hybris.wishlist

class GetWishlistResponse(
    val wishlists: List<Wishlist>?
)
