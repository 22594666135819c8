package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.common.ResultStreams
import amaro.amaroandroid.hybris.cart.ProductPacked

/**
 * Outcomes are published through the ResultStreams typed by CartResultCode.
 */
interface CartView : ResultStreams<CartResultCode> {

    val cart: Cart2?

    fun setCartId(cartId: String)

    /**
     * Both reloadCart and loadCart default withCoupons to false.
     */
    fun reloadCart(withCoupons: Boolean = false)

    fun loadCart(withCoupons: Boolean = false)

    fun applyCoupon(couponCode: String)

    fun removeCoupon(couponCode: String)

    fun selectDeliveryOption(deliveryCode: String)

    fun setDeliveryOption(deliveryCode: String, optionCode: String, options: List<NamedValue>)

    fun observeCart(): io.reactivex.Observable<Cart2>

    fun replaceProduct(position: Int, product: ProductPacked)

    fun increaseItemQuantity(position: Int)

    fun decreaseItemQuantity(position: Int)

    fun removeCartItem(position: Int)

    fun clearCart()
}
