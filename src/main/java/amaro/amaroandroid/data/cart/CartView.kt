/*
 * Contract for cart operations: the current cart, a stream of cart updates, and commands that
 * return nothing; the interface also inherits ResultStreams typed with CartResultCode.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.common.ResultStreams
import amaro.amaroandroid.hybris.cart.ProductPacked
import io.reactivex.Observable

interface CartView : ResultStreams<CartResultCode> {

    val cart: Cart2?

    fun addProduct(productCode: String)

    /**
     * Both reloadCart and loadCart default forceReload to false.
     */
    fun reloadCart(forceReload: Boolean = false)

    fun loadCart(forceReload: Boolean = false)

    fun refreshCart()

    fun applyCoupon(voucher: String)

    fun removeCoupon(voucher: String)

    fun selectDeliveryOption(deliveryOptionId: String)

    fun setDeliveryOption(deliveryOptionId: String, zipCode: String?, options: List<NamedValue>?)

    fun loadDeliveryOptions(zipCode: String)

    fun observeCart(): Observable<Cart2>

    /**
     * These position-taking commands identify the cart item by an Int position, unlike addProduct,
     * which takes a product code.
     */
    fun replaceProduct(position: Int, toBePackageType: ProductPacked)

    fun increaseItemQuantity(position: Int)

    fun decreaseItemQuantity(position: Int)

    fun removeCartItem(position: Int)

    fun clearCart()
}
