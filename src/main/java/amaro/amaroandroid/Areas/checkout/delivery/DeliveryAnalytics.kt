/*
 * Reports user actions on the checkout delivery screen through the tracking methods inherited from
 * EventTracker. Every property map is rebuilt at call time from the values the shared
 * CheckoutSummaryViewModel holds at that moment, so each event reflects the current cart options,
 * order summary and coupon. Most methods send a fixed event name with the TRANSACTION category and
 * the checkoutDelivery page type through sendEvent. trackPurchase reports a checkout option with
 * product data instead, and trackCheckoutScreen records a screen view.
 */
package amaro.amaroandroid.Areas.checkout.delivery

import amaro.amaroandroid.Areas.checkout.CheckoutActivityHybris.NavigationTrigger
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel
import amaro.amaroandroid.analytics.CheckoutStep
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import amaro.amaroandroid.analytics.putValue
import amaro.amaroandroid.analytics.putValues
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.toMParticleProducts
import android.content.Context

class DeliveryAnalytics(context: Context,
    private val checkoutViewModel: CheckoutSummaryViewModel
) : EventTracker(context) {

    /**
     * These are getters, not stored values: each read fetches the view model's current value,
     * which may be null before it is loaded.
     */
    private val shippingOptions: List<DeliveryOption>? get() = checkoutViewModel.cartItems.value
    private val order get() = checkoutViewModel.orderSummary.value

    /**
     * Returns the first option flagged selected, or null when the list is null or no option is
     * selected. Each builder calls it again, so every key reads the current selection.
     */
    private fun findSelectedShipping() = shippingOptions?.find { it.selected }

    /**
     * Values come from the selected option and the order summary. couponCode falls back to the
     * literal "empty" when orderNote is null.
     */
    private fun buildDeliveryParams() = mutableMapOf<String,String?>().apply {
        putValue("selectedShipping", findSelectedShipping()?.name)
        putValue("shipping", findSelectedShipping()?.valueFormatted)
        putValue("deliveryCity", order?.address?.documentNumber)
        putValue("couponCode", order?.orderNote ?: "empty")
        putValue("appliedCredits", order?.discount)
        putValue("credits", order?.discount)
        putValue("subtotal", order?.subtotal)
        putValue("total", order?.total)
    }

    private fun buildCheckoutParams(): Map<String,String?> {
        // A null coupon value casts to a null store, and guide-shop then becomes an empty string.
        val store = checkoutViewModel.coupon.value as Store2?

        return mutableMapOf<String,String?>().apply {
            // Starts from the delivery params and then adds deliveryMethod and guide-shop.
            // deliveryMethod has the same source as selectedShipping.
            putValues(buildDeliveryParams())
            putValue("deliveryMethod", findSelectedShipping()?.name)
            putValue("guide-shop", store?.name ?: "")
        }
    }

    fun trackPurchase() {
        // Does nothing while the order summary is null. Values are stringified, so with no
        // selected delivery the nullable value becomes the string "null".
        order?.let { summary ->
            trackCheckoutOption(
                summary.items.toMParticleProducts(),
                CheckoutStep.DELIVERY,
                "empty",
                mapOf(
                    "revenue" to summary.total.toString(),
                    "tax" to summary.savings.toString(),
                    "shipping" to (summary.selectedDelivery?.value).toString()
                )
            )
        }
    }

    /**
     * Map plus pair gives a new map with origin added, replacing any existing origin key.
     */
    fun trackGoToPayment(origin: NavigationTrigger) {
        sendEvent(
            eventName = "checkoutGoToPayment",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "click",
            eventProperties = buildCheckoutParams() + ("origin" to origin.analyticsName)
        )
    }

    /**
     * A null guideShop sends a null label and no property map at all.
     */
    fun trackGuideShopSelect(guideShop: String?) {
        sendEvent(
            eventName = "checkoutGuideShopListSelect",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "click",
            label = guideShop,
            eventProperties = guideShop?.let { mapOf("guide-shop" to it) }
        )
    }

    /**
     * This is the only event here that is sent with interactive set to true.
     */
    fun trackCheckoutLoad() {
        sendEvent(
            eventName = "checkout",
            eventType = EventCategory.TRANSACTION,
            interactive = true,
            pageType = "checkoutDelivery",
            eventAction = "load",
            eventProperties = buildDeliveryParams()
        )
    }

    fun trackLocateMe() {
        sendEvent(
            eventName = "checkoutGuideShopLocateme",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "click"
        )
    }

    fun trackOtherAddress() {
        sendEvent(
            eventName = "checkoutOtherDeliveryAddress",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "click"
        )
    }

    fun trackShippingMethodSelect(label: String?) {
        sendEvent(
            eventName = "checkoutShippingMethod",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "click",
            label = label
        )
    }

    /**
     * Uses the same label and property shape as trackGuideShopSelect, under a different event name
     * and with the load action.
     */
    fun trackStorePickupSelect(guideShop: String?) {
        sendEvent(
            eventName = "checkoutStorePickupSelect",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "load",
            label = guideShop,
            eventProperties = guideShop?.let { mapOf("guide-shop" to it) }
        )
    }

    fun trackStorePickupLoad() {
        sendEvent(
            eventName = "checkoutStorePickup",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "load"
        )
    }

    fun trackRegisteredAddress() {
        sendEvent(
            eventName = "checkoutUseRegisteredAddress",
            eventType = EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutDelivery",
            eventAction = "click"
        )
    }

    /**
     * Records a screen view named "Checkout" rather than a sendEvent event.
     */
    fun trackCheckoutScreen() {
        trackScreen("Checkout")
    }
}
