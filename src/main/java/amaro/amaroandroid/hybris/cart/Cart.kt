/*
 * Cart snapshot as returned by the cart endpoints of CartApi: counts, price totals, entries,
 * vouchers, promotions, delivery, pickup, payment and installment details. Only code, guid, the
 * four item counts and the calculated and requireSecurityCode flags are declared non-nullable, so
 * every other field must be null-checked before use.
 */
package amaro.amaroandroid.hybris.cart

import amaro.amaroandroid.hybris.common.Address
import amaro.amaroandroid.hybris.common.Entry
import amaro.amaroandroid.hybris.common.PaymentInfo
import amaro.amaroandroid.hybris.common.PaymentTransaction
import amaro.amaroandroid.hybris.common.Price

/**
 * A plain class rather than a data class, so two Cart instances compare by reference, not by field
 * values.
 */
class Cart(
    val type: String?,
    val calculated: Boolean,
    val code: String,
    val guid: String,
    val deliveryItemsQuantity: Int,
    val totalUnitCount: Int,
    val pickupItemsQuantity: Int,
    val totalItems: Int,
    val site: String?,
    val store: String?,
    val orderDiscounts: Price?,
    val productDiscounts: Price?,
    val subTotal: Price?,
    val totalDiscounts: Price?,
    val totalPrice: Price?,
    val totalPriceWithTax: Price?,
    val totalTax: Price?,
    val entries: List<Entry>?,
    val appliedVouchers: List<Voucher>?,
    val appliedOrderPromotions: List<OrderPromotion>?,
    val paymentTransactions: List<PaymentTransaction>?,
    val potentialOrderPromotions: List<OrderPromotion>?,
    val deliveryMode: DeliveryMode?,
    val deliveryAddress: Address?,
    val giftMessage: String?,
    val paymentInfo: PaymentInfo?,
    val deliveryModeMessage: String?,
    val requireSecurityCode: Boolean,
    val ispuLocation: IspuLocation?,
    val zipCode: String?,
    val installment: Installment?,
)
