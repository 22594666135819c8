package amaro.amaroandroid.data.wishlist

/**
 * Class responsible for being utilized on the user layer
 * @param code id of the wishlist
 * @param entries list that contains the data map to the user layer
 */
interface WishlistDomain {
    /**
     * Code may be null; entries is null when the source wishlist had none.
     */
    val code: String?
    val entries: List<WishlistItem>?
}
