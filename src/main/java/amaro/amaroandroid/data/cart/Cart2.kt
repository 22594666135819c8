/*
 * Read-only view of a shopping cart, with two values derived from the other members.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.formstatus.Store2

interface Cart2 {
    val id: String

    val label: String?

    val subtitle: String?

    val currencyCode: String?

    val sessionId: String?

    val itemCount: Int

    val items: List<CartEntry>

    val isGift: Boolean

    val address: Address?

    val subtotal: Double

    val originalPrice: Double?

    val shippingCost: Double

    val shippingMode: PaymentMethodType?

    val grandTotal: Double

    /**
     * CartImpl sets this from grandTotal; isFree compares it to exactly 0.0.
     */
    val total: Double

    /**
     * Null when no delivery option is chosen; removeDeliverySelected clears it.
     */
    val selectedDelivery: NamedValue?

    val deliveryOptions: List<NamedValue>

    val deliveryMessage: String?

    val orderNote: String?

    val warnings: List<String>?

    val discount: Double

    val voucherCode: String?

    val productIds: List<String>?

    val store: Store2?

    val maxQuantity: Int?

    val quantityLimit: Int?

    val cancelMessage: String?

    val isFree: Boolean
        get() = total == 0.0

    /**
     * True as soon as any entry's stock status is OUT_OF_STOCK; an empty cart gives false.
     */
    val hasOutOfStockItems: Boolean
        get() = items.any { it.stockStatus == StockLevel.OUT_OF_STOCK }

    val coupon: Labeled?

    val savings: Double?

    val trackingCode: String?
}
