/*
 * Immutable Cart2 held entirely in constructor values; a few private fields back the interface
 * members through getters.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.formstatus.Store2

/**
 * Callers shown pass these by position, so reordering or inserting a parameter shifts every later
 * argument onto the wrong property, and same-typed neighbours such as subtotal, shippingCost and
 * grandTotal would swap without a compile error.
 */
internal class CartImpl(private val cartId: String,
                        override val label: String?,
                        override val currencyCode: String?,
                        override val sessionId: String?,
                        override val itemCount: Int,
                        private val products: List<CartEntry>,
                        override val subtotal: Double,
                        override val shippingCost: Double,
                        override val grandTotal: Double,
                        override val selectedDelivery: NamedValue?,
                        override val deliveryOptions: List<NamedValue>,
                        override val deliveryMessage: String?,
                        override val orderNote: String?,
                        override val warnings: List<String>?,
                        override val discount: Double,
                        override val voucherCode: String?,
                        override val productIds: List<String>?,
                        override val address: Address?,
                        override val store: Store2?,
                        override val shippingMode: PaymentMethodType?,
                        override val maxQuantity: Int?,
                        override val originalPrice: Double?,
                        override val quantityLimit: Int?,
                        override val subtitle: String?,
                        override val cancelMessage: String?,
                        private val gift: Boolean,
                        override val coupon: Labeled?,
                        override val savings: Double?,
                        override val trackingCode: String?) : Cart2 {

    // Exposes the private cartId under the interface's name.
    override val id: String
        get() = cartId

    // Copied from grandTotal once, at construction, so the two are always equal; there is no
    // separate total parameter.
    override val total = grandTotal

    override val items: List<CartEntry>
        get() = products

    // Same pattern: gift backs isGift, as products backs items.
    override val isGift: Boolean
        get() = gift
}
