/*
 * Wishlist operations for one product screen: change, add or remove entries by product code, and
 * observe the current product's wishlist flag.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities

import androidx.lifecycle.LiveData

interface ProductWishlistActions {

    fun updateWishlistItem(productCode: String?, inWishlist: Boolean)

    fun addToWishlist(productCode: String)

    fun removeFromWishlist(productCode: String)

    fun getIsInWishlist(): LiveData<Boolean?>
}
