/*
 * Builds and sends checkout-summary analytics through the inherited EventTracker calls: sendEvent,
 * trackCheckoutOption, sendCheckoutEvent and trackScreen. Order data is never cached, because
 * currentOrder and the shipping options are read from the view model's live values on each call,
 * so every event reflects the state at the moment it fires. The trigger stored by
 * setCheckoutActivity becomes the origin attribute, so it must be set before the summary events
 * fire. Several events share one attribute map from buildOrderAttributes, while the revenue and
 * purchase events build their own parameter maps.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.analytics.CheckoutStep
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.putValue
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryOption
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.hybris.common.PaymentProvider
import amaro.amaroandroid.toMParticleProducts
import android.content.Context
import java.util.LinkedHashMap

class CheckoutAnalytics(context: Context, private val checkoutViewModel: CheckoutSummaryViewModel) : EventTracker(context) {
    /**
     * Changed only through setCheckoutActivity; while it is null the origin attribute is sent as
     * an empty string.
     */
    private var selectedCheckoutActivity: CheckoutActivityHybris.NavigationTrigger? = null

    /**
     * Re-read from the view model on every access; null when no order summary has been posted,
     * which makes the shared order attributes null.
     */
    private val currentOrder: Cart2? get() = checkoutViewModel.orderSummary.value

    private val shippingOptions: List<DeliveryOption>? get() = checkoutViewModel.cartItems.value

    /**
     * First option flagged selected; if several are flagged only the first counts, and it is null
     * when none is flagged or the list is absent.
     */
    private val selectedShippingOption: DeliveryOption? get() = shippingOptions?.firstOrNull { it.selected }

    /**
     * Returns null when there is no current order. LinkedHashMap keeps the attributes in the order
     * they are put, and takeIf turns a map that ended up with no entries into null.
     */
    private fun buildOrderAttributes(checkoutActivity: CheckoutActivityHybris.NavigationTrigger?): Map<String, String>? {
        return currentOrder?.run {
            LinkedHashMap<String, String>().apply {
                putValue("origin", checkoutActivity?.analyticsName ?: "")
                putValue("deliveryMethod", selectedDelivery?.description.orEmpty())
                putValue("selectedShipping", selectedDelivery?.name)
                putValue("shipping", selectedDelivery?.label)
                putValue("deliveryCity", address?.documentNumber) // deliveryCity
                putValue("guide-shop", store?.name ?: "") // guide-shop
                putValue("couponCode", orderNote ?: "")
                putValue("appliedCredits", discount)
                putValue("subtotal", subtotal)
                putValue("total", total)
                putValue("paymentMethod", shippingMode?.name)
            }.takeIf { it.isNotEmpty() }
        }
    }
    /**
     *  Tracking checkout back on summary screen
     */
    fun trackCheckoutBack() {
        sendEvent(
            eventName = "checkoutBack",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "summary",
            eventAction = "click",
            eventProperties = buildOrderAttributes(selectedCheckoutActivity)
        )
    }

    fun trackSummaryBackToPayment() {
        sendEvent(
            eventName = "checkoutSummaryBackToPayment",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "summary",
            eventAction = "click"
        )
    }
    /**
     *  Tracking the order revenue on the summary step
     */
    fun trackSummaryRevenue() {
        // Without an order nothing is sent.
        val order = currentOrder ?: return
        // Total 0.0 is checked first, so an order with total 0.0 and discount 50.0 reports just
        // STORECREDIT. Total 120.0 with discount 30.0 and no shippingMode gives
        // "STORECREDIT|empty", and an order with no discount reports the shippingMode name alone.
        val paymentProvider = when {
            order.total == 0.0 -> PaymentProvider.STORECREDIT.name
            order.discount > 0.0 -> "${PaymentProvider.STORECREDIT.name}|${order.shippingMode?.name ?: "empty"}"
            else -> order.shippingMode?.name ?: "empty"
        }
        // The shipping value becomes the text "null" when no delivery is selected, since toString
        // on a null value yields that string.
        trackCheckoutOption(
            productList = order.items.toMParticleProducts(),
            checkoutStep = CheckoutStep.SUMMARY,
            option = paymentProvider,
            paramsMap = mapOf(
                "revenue" to order.total.toString(),
                "tax" to order.savings.toString(),
                "shipping" to (order.selectedDelivery?.value).toString()
            )
        )
    }

    fun trackCheckoutSummary() {
        sendEvent(
            eventName = "checkoutSummary",
            eventType = EventCategory.TRANSACTION,
            interactive = true,
            pageType = "summary",
            eventAction = "load",
            eventProperties = buildOrderAttributes(selectedCheckoutActivity)
        )
    }

    fun trackSummaryMessage() {
        sendEvent(
            eventName = "checkoutSummaryMessage",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "summary",
            eventAction = "click",
        )
    }

    fun trackCheckoutPurchase() {
        sendEvent(
            eventName = "checkoutPurchase",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "summary",
            eventAction = "click",
            eventProperties = buildOrderAttributes(selectedCheckoutActivity)
        )
    }

    fun trackPurchase(orderId: String?) {
        // Unlike trackSummaryRevenue, this still sends when the order is missing: the product list
        // is empty, and revenue and tax become "null". Shipping comes from the view model's
        // selected option, not from the order's selectedDelivery.
        val order = currentOrder
        sendCheckoutEvent(
            actionType = "purchase",
            productList = order?.items?.toMParticleProducts() ?: emptyList(),
            checkoutStep = CheckoutStep.PURCHASE,
            paramsMap = mapOf(
                "orderId" to (orderId ?: "empty"),
                "revenue" to (order?.total).toString(),
                "tax" to (order?.savings).toString(),
                "shipping" to selectedShippingOption?.value.toString()
            )
        )
    }

    fun trackPurchaseFailed(errorMsg: String) {
        // The error text is passed as the label argument. When order attributes exist, it is also
        // added to a new map as a label entry; with no order, only the argument carries it.
        sendEvent(
            eventName = "checkoutPurchaseFailed",
            eventType = EventCategory.TRANSACTION,
            interactive = true,
            pageType = "summary",
            eventAction = "load",
            label = errorMsg,
            eventProperties = buildOrderAttributes(selectedCheckoutActivity)?.plus("label" to errorMsg)
        )
    }

    fun setCheckoutActivity(activity: CheckoutActivityHybris.NavigationTrigger?) {
        selectedCheckoutActivity = activity
    }

    fun trackSummaryScreen() {
        trackScreen("CheckoutSummary")
    }
}
