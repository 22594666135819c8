/*
 * Declares the cart screen's view-model surface: LiveData for the cart and for navigation, the
 * loading and result states inherited from StateSource, and commands that edit items, vouchers and
 * zip codes.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface CartContract : StateSource<CartResultCode> {

    val cart: LiveData<Cart2>

    val navigation: LiveData<CartUiState>

    fun updateNavigation()

    fun reloadCart(showPriceCalculation: Boolean = false)

    fun refreshCart()

    fun clearCart()

    fun setZipCode(zipCode: String)

    /**
     * In the shown implementation the position indexes the loaded cart's deliveryOptions, not its
     * items.
     */
    fun applyZipCodeToItem(productCodePosition: Int, postalCode: String?)

    fun addProduct(productCode: String)

    fun decrementItem(productCodePosition: Int)

    fun removeItem(productCodePosition: Int)

    fun changePackage(productCodePosition: Int, toBePackageType: ProductPacked)

    fun incrementItem(productCodePosition: Int)

    fun applyVoucher(voucher: String)

    fun removeVoucher(voucher: String)
}
