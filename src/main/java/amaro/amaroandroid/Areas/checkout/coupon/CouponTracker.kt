/*
 * Sends analytics events for coupon actions on the cart page and the checkout payment page through
 * the inherited sendEvent. Cart events read the current cart from the injected CartContract and
 * share a base property map from buildCouponParams, which carries the origin set through
 * setOrigin. Checkout events need no cart and carry only the coupon code. Each response handler
 * first sends a response event and then one applied or rejected event, depending on whether an
 * error message came back. So a single coupon reply produces two events.
 */
package amaro.amaroandroid.Areas.checkout.coupon

import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import amaro.amaroandroid.data.cart.Cart2

import android.content.Context

class CouponTracker(
    context: Context,
    private val cartViewModel: CartContract
) : EventTracker(context) {

    /**
     * Included as "origin" in every cart event map. It stays "empty" until setOrigin is called, so
     * set it before the cart events fire.
     */
    private var origin = "empty"

    fun setOrigin(origin: String) { this.origin = origin }

    /**
     * If the cart has not loaded, buildCouponParams returns null, the shipping put is skipped by
     * the safe call, and the event is still sent with null properties.
     */
    fun trackCartCouponFocus() {
        val loadedCart = cartViewModel.cart.value
        val parameters = buildCouponParams(loadedCart).also {
            // With no selected delivery, the nullable toString yields the text "null", not an
            // absent key.
            it?.put("shipping", loadedCart?.selectedDelivery?.value.toString())
        }
        sendEvent(
            eventName = "cartCouponFocus",
            eventType = EventCategory.OTHER,
            false,
            pageType = "checkoutCart",
            eventAction = "click",
            eventProperties = parameters
        )
    }

    fun trackCheckoutCouponRemoved(couponCode: String) {
        sendEvent(
            eventName = "checkoutCouponRemoved",
            eventType = EventCategory.TRANSACTION,
            false,
            pageType = "checkoutPayment",
            eventAction = "click",
            label = couponCode,
            eventProperties = mapOf("couponCode" to couponCode)
        )
    }

    /**
     * Builds the same properties as trackCartCouponFocus but under a different event name.
     */
    fun trackCartCouponRemoved() {
        val loadedCart = cartViewModel.cart.value
        val parameters = buildCouponParams(loadedCart).also {
            it?.put("shipping", loadedCart?.selectedDelivery?.value.toString())
        }
        sendEvent(
            eventName = "cartCouponRemoved",
            eventType = EventCategory.OTHER,
            false,
            pageType = "checkoutCart",
            eventAction = "click",
            eventProperties = parameters
        )
    }

    /**
     * Unlike the focus and removed events, a missing cart sends nothing at all, not even the
     * response event.
     */
    fun onCouponResponse(couponCode: String, functionalErrorMessage: String?) {
        val loadedCart = cartViewModel.cart.value ?: return
        val parameters = buildCouponParams(loadedCart)?.apply {
            put("credits", loadedCart.discount.toString())
            put("discount", loadedCart.shippingCost.toString())
            put("shipping", loadedCart.selectedDelivery?.value.toString())
            put("couponCode", couponCode)
            put("messageError", functionalErrorMessage ?: "empty")
            // A null error message means success. For example, an error of "expired" gives success
            // "false" and messageError "expired", while null gives "true" and "empty".
            put("success", (functionalErrorMessage == null).toString())
        }
        sendEvent(
            eventName = "cartCouponResponse",
            eventType = EventCategory.TRANSACTION,
            false,
            pageType = "checkoutCart",
            eventAction = "response",
            label = couponCode,
            eventProperties = parameters
        )
        // The follow-up event is sent after the response event. It gets the same non-null cart, so
        // its map is rebuilt from the same cart state.
        if (functionalErrorMessage != null) {
            trackCartCouponRejected(couponCode, loadedCart)
        } else {
            trackCartCouponApplied(couponCode, loadedCart)
        }
    }

    /**
     * Checkout counterpart of onCouponResponse. It sends regardless of cart state because its
     * properties use only the coupon code and the error message.
     */
    fun trackCheckoutCouponResponse(couponCode: String, functionalErrorMessage: String?) {
        sendEvent(
            eventName = "checkoutCouponResponse",
            eventType = EventCategory.TRANSACTION,
            true,
            pageType = "checkoutPayment",
            eventAction = "response",
            label = couponCode,
            eventProperties = mapOf(
                "couponCode" to couponCode,
                "messageError" to (functionalErrorMessage ?: "empty"),
                "success" to (functionalErrorMessage == null).toString()
            )
        )
        if (functionalErrorMessage != null) {
            trackCheckoutCouponRejected(couponCode)
        } else {
            trackCheckoutCouponApplied(couponCode)
        }
    }

    fun trackCheckoutCouponFocus() {
        sendEvent(
            "checkoutCouponFocus",
            EventCategory.TRANSACTION,
            false,
            pageType = "checkoutPayment",
            eventAction = "focus"
        )
    }

    /**
     * Reached only from onCouponResponse after a null check, so the cart is never null here. If
     * buildCouponParams returned null, the puts are skipped and the properties are null.
     */
    private fun trackCartCouponApplied(couponCode: String, cart: Cart2) {
        sendEvent(
            eventName = "cartCouponApplied",
            eventType = EventCategory.OTHER,
            true,
            pageType = "checkoutCart",
            eventAction = "response",
            label = couponCode,
            eventProperties = buildCouponParams(cart)?.apply {
                put("credits", cart.discount.toString())
                put("discount", cart.shippingCost.toString())
                put("shipping", cart.selectedDelivery?.value.toString())
                put("couponCode", couponCode)
            }
        )
    }

    /**
     * Mirrors trackCartCouponApplied with the rejected event name. A fresh map is built, so
     * changes here do not affect the response event's properties.
     */
    private fun trackCartCouponRejected(couponCode: String, cart: Cart2) {
        sendEvent(
            eventName = "cartCouponRejected",
            eventType = EventCategory.OTHER,
            true,
            pageType = "checkoutCart",
            eventAction = "response",
            label = couponCode,
            eventProperties = buildCouponParams(cart)?.apply {
                put("credits", cart.discount.toString())
                put("discount", cart.shippingCost.toString())
                put("shipping", cart.selectedDelivery?.value.toString())
                put("couponCode", couponCode)
            }
        )
    }

    private fun trackCheckoutCouponApplied(couponCode: String) {
        sendEvent(
            "checkoutCouponApplied",
            EventCategory.TRANSACTION,
            true,
            pageType = "checkoutPayment",
            eventAction = "response",
            label = couponCode,
            eventProperties = mapOf("couponCode" to couponCode)
        )
    }

    private fun trackCheckoutCouponRejected(couponCode: String) {
        sendEvent(
            "checkoutCouponRejected",
            EventCategory.TRANSACTION,
            true,
            pageType = "checkoutPayment",
            eventAction = "response",
            label = couponCode,
            eventProperties = mapOf("couponCode" to couponCode)
        )
    }

    // Base parameters shared by the cart coupon events; price is the sum of all item values.
    private fun buildCouponParams(loadedCart: Cart2?): MutableMap<String, String>? {
        // A null return lets every caller skip its extra puts through a safe call.
        if (loadedCart == null) return null
        var totalPrice = 0.0
        // Adds each item's value with no quantity factor. For example, items worth 10.0 and 25.5
        // give price "35.5", and an empty item list gives "0.0".
        for (item in loadedCart.items) {
            totalPrice += item.value
        }
        // Returned as a new mutable map on every call so callers can add event-specific keys
        // without sharing state between events.
        return mutableMapOf(
            "origin" to origin,
            "price" to totalPrice.toString(),
            "subtotal" to loadedCart.subtotal.toString(),
            "total" to loadedCart.total.toString()
        )
    }
}
