package amaro.amaroandroid.data.wishlist

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

/**
 * Interface responsible for exposing the data used on the Hybris
 */
interface WishlistStore : ResultStreams<WishlistResult> {

    /**
     * Method responsible for observing the wishlist
     * @return [WishlistDomain]
     */
    fun observeWishlist(): Observable<WishlistDomain>

    /**
     * Method responsible for requesting the wishlist
     */
    fun getWishlist()

    /**
     * Method responsible for loading the wishlist
     * @param code [String]
     */
    fun loadWishlist(code: String)

    /**
     * Method responsible for updating an entry of the wishlist
     * @param code [String]
     * @param add [Boolean]
     */
    fun updateEntry(code: String, add: Boolean)

    /**
     * Method responsible for removing an entry of the wishlist
     * @param code [String]
     */
    fun removeEntry(code: String)

    /**
     * Method responsible for observing the success of the wishlist operations
     * @return [Pair] of the product code and whether it is in the wishlist
     */
    fun observeSuccess(): Observable<Pair<String, Boolean>>
}
