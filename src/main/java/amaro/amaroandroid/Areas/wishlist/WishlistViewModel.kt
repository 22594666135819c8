/*
 * The wishlist screen's contract: LiveData of the wishlist, plus load and remove commands whose
 * outcomes arrive as WishlistResult states.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.data.wishlist.WishlistDomain
import amaro.amaroandroid.data.wishlist.WishlistResult
import amaro.amaroandroid.state.StateSource

import androidx.lifecycle.LiveData

interface WishlistViewModel: StateSource<WishlistResult> {
    val wishlistData: LiveData<WishlistDomain>

    fun removeItem(code: String)

    fun getWishlist()
}
