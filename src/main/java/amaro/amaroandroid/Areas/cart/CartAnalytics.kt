/*
 * Turns cart screen actions into analytics calls on the EventTracker base: each public method
 * builds a string map of cart figures and passes it to sendEvent, trackScreen or
 * trackCheckoutOption. The private builders layer on each other. buildCartParams gives the base
 * origin, price, quantity, subtotal and total, and buildItemParams and buildPremiumParams start
 * from it and add item or premium-package keys. Increase and remove also send a product e-commerce
 * event carrying the item's position in the cart. A null cart makes most methods return early or
 * send a reduced map.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.analytics.CheckoutStep
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory.NAVIGATION
import amaro.amaroandroid.analytics.EventTracker.EventCategory.OTHER
import amaro.amaroandroid.analytics.EventTracker.EventCategory.TRANSACTION
import amaro.amaroandroid.data.cart.Cart2 as Cart
import amaro.amaroandroid.data.cart.CartEntry
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.toMParticleProduct
import amaro.amaroandroid.toMParticleProducts
import android.content.Context

internal class CartAnalytics(
        private val origin: String,
        context: Context
) : EventTracker(context) {

    /**
     * Keys of the property maps, event names, page types and action values used by the track
     * methods below.
     */
    companion object {

        /**
         * Key under which the constructor's origin is sent. The premium package open and close
         * events send the fixed cartHeader value under it instead.
         */
        private const val CART_PAGE_NAME = "origin"
        private const val CART_PRICE = "price"
        private const val CART_QUANTITY = "quantity"
        private const val CART_SUBTOTAL = "subtotal"
        private const val CART_TOTAL = "total"

        private const val CART_ERROR_MESSAGE = "messageError"
        private const val CART_PACKAGE = "package"
        private const val CART_PACKAGE_PRICE = "premiumPackagePrice"
        private const val CART_PACKAGE_QUANTITY = "premiumPackageQuantity"
        private const val CART_PRODUCT_COLOR = "codeColor"
        private const val CART_SUCCESS = "success"
        private const val CART_ORDER_PROMOTION = "orderPromotion"
        private const val CART_CEP = "cep"
        private const val SKU = "sku"

        private const val CHECKOUT_COUPON_CODE = "couponCode"
        private const val CHECKOUT_CREDITS = "credits"
        private const val CHECKOUT_DISCOUNT = "discount"
        private const val CHECKOUT_SHIPPING = "shipping"

        private const val REVENUE = "revenue"
        private const val TAX = "tax"

        private const val SCREEN_CART_CHECKOUT = "checkoutCart"
        private const val CLICK = "click"
        private const val LOAD = "load"
        private const val SUBMIT = "submit"

        private const val LOGGED = "logged"
        private const val ANONYMOUS = "anonymous"
        private const val IDENTIFY = "identify"

        private const val CART_PAGE_FROM_TOOLBAR_VALUE = "cartHeader"

        private const val EVENT_CART_GO_TO_CHECKOUT = "cartGoToCheckout"
        private const val EVENT_CART_PRODUCT = "cartProduct"
        private const val EVENT_CART_CLOSE = "cartClose"
        private const val EVENT_CART_HELP_OPEN = "cartHelpOpen"
        private const val EVENT_CART_INCREASE = "cartIncrease"
        private const val EVENT_CART_LOAD = "cart"
        private const val EVENT_CART_PREMIUM_PACKAGE_ADD = "cartPremiumPackageAdd"
        private const val EVENT_CART_PREMIUM_PACKAGE_REMOVE = "cartPremiumPackageRemove"
        private const val EVENT_CART_PREMIUM_PACKAGE_CLOSE = "cartPremiumPackageClose"
        private const val EVENT_CART_PREMIUM_PACKAGE_OPEN = "cartPremiumPackageOpen"
        private const val EVENT_CART_PREMIUM_PACKAGE_INCREASE = "cartPremiumPackageIncrease"
        private const val EVENT_CART_PROMOTION_VIEW = "cartPromotionView"
        private const val EVENT_CART_REMOVE = "cartRemove"
        private const val EVENT_CART_SHIPPING_CLICK = "cartShippingClick"
        private const val EVENT_CART_SHIPPING_SELECT = "cartShippingSelect"
        private const val EVENT_CART_SUBTRACT = "cartSubtract"
        private const val EVENT_CART_ZIP_FOCUS = "cartZipFocus"
        private const val EVENT_CART_ZIP_SUBMIT = "cartZipSubmit"

        private const val SCREEN_CART = "Cart"
    }

    /**
     * Sends the add_to_cart product event. index is the item's position in cart.items, or -1 when
     * the item is not found there.
     */
    private fun trackAddToCart(item: CartEntry, index: Int) {
        sendProductECommerceEvent("add_to_cart", item.toMParticleProduct(index))
    }

    /**
     * Looks the item up by equality in cart.items; indexOf yields -1 when it is absent, and that
     * -1 is passed on as the product index.
     */
    private fun trackRemoveFromCart(cart: Cart, item: CartEntry) {
        val index = cart.items.indexOf(item)
        sendProductECommerceEvent("remove_from_cart", item.toMParticleProduct(index))
    }

    /**
     * Per-item map shared by the increase, subtract and remove events and by the premium add,
     * remove and increase events: the base cart map plus success, sku and error message. Success
     * is the text true exactly when errorMessage is null, and a null message is sent as the
     * literal text empty. A null item code becomes an empty string.
     */
    private fun buildItemParams(cart: Cart, item: CartEntry, errorMessage: String?): MutableMap<String, String> {
        val params = buildCartParams(cart)
        params[CART_SUCCESS] = (errorMessage == null).toString()
        params[CART_PRODUCT_COLOR] = item.formattedTotalPrice ?: ""
        params[CHECKOUT_CREDITS] = cart.discount.toString()
        params[CHECKOUT_DISCOUNT] = cart.shippingCost.toString()
        params[SKU] = item.code ?: ""
        params[CART_ERROR_MESSAGE] = errorMessage ?: "empty"

        return params
    }

    /**
     * A null cart yields an empty mutable map, so callers can still add keys to it. Price is the
     * sum of every item's value, while quantity, subtotal and total come straight from the cart.
     * For items valued 10 and 15, price is the string form of 25.
     */
    private fun buildCartParams(cart: Cart?): MutableMap<String, String> {
        if (cart == null) return mutableMapOf()

        val itemPrice = cart.items.map { it.value }.sum()
        return mutableMapOf(
                CART_PAGE_NAME to origin,
                CART_PRICE to itemPrice.toString(),
                CART_QUANTITY to cart.itemCount.toString(),
                CART_SUBTOTAL to cart.subtotal.toString(),
                CART_TOTAL to cart.total.toString()
        )
    }

    /**
     * Adds premium keys to the base map only when at least one item has packageType PREMIUM.
     * Quantity sums quantity over the premium items, and price is the first premium item's
     * baseValue, or 0 when that is null. Package lists every item's code, then every item's
     * package type, all joined by semicolons: codes A and B with types T1 and T2 give A; B; T1;
     * T2. A null code contributes an empty segment.
     */
    private fun buildPremiumParams(cart: Cart?): MutableMap<String, String> {
        if (cart == null) return mutableMapOf()

        val items = cart.items
        val params = buildCartParams(cart)

        val premiumItems = items.filter { it.packageType == ProductPacked.PREMIUM }
        if (premiumItems.isNotEmpty()) {
            params[CART_PACKAGE_QUANTITY] = premiumItems.sumBy { it.quantity }.toString()
            params[CART_PACKAGE_PRICE] = premiumItems.firstOrNull()?.baseValue?.toString() ?: "0"
            params[CART_PACKAGE] = items.map { it.code ?: "" }.joinToString("; ") + "; " +
                    items.map { it.packageType.toString() }.joinToString("; ")
        }

        return params
    }

    /**
     * Revenue map for the checkout-option events. With no selected delivery, the safe call gives
     * null and toString turns it into the text null, so the shipping key is still sent.
     */
    private fun buildRevenueParams(cart: Cart): Map<String, String> {
        val shippingDelivery = cart.selectedDelivery
        return mapOf(
                REVENUE to cart.total.toString(),
                TAX to cart.savings.toString(),
                CHECKOUT_SHIPPING to shippingDelivery?.value.toString()
        )
    }

    /**
     * Records a screen view under the fixed Cart screen name, with no cart data.
     */
    fun trackCartScreen() = trackScreen(SCREEN_CART)

    /**
     * A null cart sends nothing. The label is the same total string that the base map holds. A
     * null order note is sent as the literal text empty.
     */
    fun trackCheckout(cart: Cart?) {
        if (cart == null) return

        val params = buildCartParams(cart)
        val total = params[CART_TOTAL]
        params[CHECKOUT_DISCOUNT] = cart.shippingCost.toString()
        params[CHECKOUT_CREDITS] = cart.discount.toString()
        params[CHECKOUT_SHIPPING] = cart.selectedDelivery?.value.toString()
        params[CHECKOUT_COUPON_CODE] = cart.orderNote ?: "empty"

        sendEvent(
                eventName = EVENT_CART_GO_TO_CHECKOUT,
                eventType = TRANSACTION,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = total,
                eventProperties = params
        )
    }

    /**
     * The sku is both label and property. The origin key is removed from the base map, so this
     * event carries no origin.
     */
    fun trackProductClick(cart: Cart?, sku: String) {
        if (cart == null) return

        val params = buildCartParams(cart)
        params[CHECKOUT_DISCOUNT] = cart.shippingCost.toString()
        params[SKU] = sku
        params.remove(CART_PAGE_NAME)

        sendEvent(
                eventName = EVENT_CART_PRODUCT,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = sku,
                eventProperties = params
        )
    }

    /**
     * Reports the cart as a checkout step with its items as the product list. The option is logged
     * or anonymous depending on isUserLoggedIn.
     */
    fun trackCartView(cart: Cart, isUserLoggedIn: Boolean) = trackCheckoutOption(
            productList = cart.items.toMParticleProducts(),
            checkoutStep = CheckoutStep.CART,
            option = if (isUserLoggedIn) {
                LOGGED
            } else {
                ANONYMOUS
            },
            paramsMap = buildRevenueParams(cart)
    )

    /**
     * Same shape as trackCartView, but for the login step and always with the identify option.
     */
    fun trackLoginFromCart(cart: Cart) = trackCheckoutOption(
            productList = cart.items.toMParticleProducts(),
            checkoutStep = CheckoutStep.LOGIN_FROM_CART,
            option = IDENTIFY,
            paramsMap = buildRevenueParams(cart)
    )

    /**
     * Still sends when the cart is null: the base map is then empty, and an empty map is passed as
     * null properties.
     */
    fun trackCartClose(cart: Cart?) {
        val params = buildCartParams(cart)

        sendEvent(
                eventName = EVENT_CART_CLOSE,
                eventType = NAVIGATION,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = null,
                eventProperties = if (params.isEmpty()) null else params
        )
    }

    /**
     * Needs no cart; the only property is the origin.
     */
    fun trackHelpOpen() {
        sendEvent(
                eventName = EVENT_CART_HELP_OPEN,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = LOAD,
                eventProperties = mapOf(CART_PAGE_NAME to origin)
        )
    }

    /**
     * A null item sends nothing. Otherwise the increase event goes out first, followed by
     * add_to_cart with the item's index in cart.items.
     */
    fun trackIncrease(cart: Cart, item: CartEntry?, errorMessage: String?) {
        if (item == null) return

        sendEvent(
                eventName = EVENT_CART_INCREASE,
                eventType = TRANSACTION,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = item.code,
                eventProperties = buildItemParams(cart, item, errorMessage)
        )

        trackAddToCart(item, cart.items.indexOf(item))
    }

    /**
     * Interactive load event. The order promotion key is always the literal text empty.
     */
    fun trackCartLoad(cart: Cart) {
        val params = buildCartParams(cart)
        params[CART_ORDER_PROMOTION] = "empty"

        sendEvent(
                eventName = EVENT_CART_LOAD,
                eventType = NAVIGATION,
                interactive = true,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = LOAD,
                label = null,
                eventProperties = params
        )
    }

    /**
     * Premium add, remove and increase share one shape: a null item sends nothing, and the item
     * map is built with a null error message, so success is true and the message is empty.
     */
    fun trackPremiumPackageAdd(cart: Cart, item: CartEntry?) {
        if (item == null) return

        sendEvent(
                eventName = EVENT_CART_PREMIUM_PACKAGE_ADD,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = item.code,
                eventProperties = buildItemParams(cart, item, null)
        )
    }

    fun trackPremiumPackageRemove(cart: Cart, item: CartEntry?) {
        if (item == null) return

        sendEvent(
                eventName = EVENT_CART_PREMIUM_PACKAGE_REMOVE,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = item.code,
                eventProperties = buildItemParams(cart, item, null)
        )
    }

    /**
     * The open and close events use their own event name as the page type. They report the fixed
     * toolbar origin, not the origin given to this tracker.
     */
    fun trackPremiumPackageClose() {
        sendEvent(
                eventName = EVENT_CART_PREMIUM_PACKAGE_CLOSE,
                eventType = OTHER,
                interactive = false,
                pageType = EVENT_CART_PREMIUM_PACKAGE_CLOSE,
                eventAction = CLICK,
                label = null,
                eventProperties = mapOf(CART_PAGE_NAME to CART_PAGE_FROM_TOOLBAR_VALUE)
        )
    }

    /**
     * Sent with the load action, where the close event uses click.
     */
    fun trackPremiumPackageOpen() {
        sendEvent(
                eventName = EVENT_CART_PREMIUM_PACKAGE_OPEN,
                eventType = OTHER,
                interactive = false,
                pageType = EVENT_CART_PREMIUM_PACKAGE_OPEN,
                eventAction = LOAD,
                label = null,
                eventProperties = mapOf(CART_PAGE_NAME to CART_PAGE_FROM_TOOLBAR_VALUE)
        )
    }

    fun trackPremiumPackageIncrease(cart: Cart, item: CartEntry?) {
        if (item == null) return

        sendEvent(
                eventName = EVENT_CART_PREMIUM_PACKAGE_INCREASE,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = item.code,
                eventProperties = buildItemParams(cart, item, null)
        )
    }

    /**
     * A null item sends nothing. Otherwise the remove event goes out first, then remove_from_cart,
     * whose index trackRemoveFromCart looks up again.
     */
    fun trackRemove(cart: Cart, item: CartEntry?, errorMessage: String?) {
        if (item == null) return

        sendEvent(
                eventName = EVENT_CART_REMOVE,
                eventType = TRANSACTION,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = item.code,
                eventProperties = buildItemParams(cart, item, errorMessage)
        )

        trackRemoveFromCart(cart, item)
    }

    /**
     * Sends even for a null cart. The map then holds only the shipping key, which is the text null
     * whenever there is no cart or no selected delivery.
     */
    fun trackShippingClick(cart: Cart?) {
        val params = buildCartParams(cart)
        params[CHECKOUT_SHIPPING] = cart?.selectedDelivery?.value.toString()

        sendEvent(
                eventName = EVENT_CART_SHIPPING_CLICK,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = null,
                eventProperties = params
        )
    }

    /**
     * Returns early unless there is both a cart and a selected delivery. The label is the delivery
     * object's toString, and the properties are the premium map plus the delivery's value under
     * shipping.
     */
    fun trackShippingSelect(cart: Cart?) {
        if (cart == null) return
        val selectedDelivery = cart.selectedDelivery ?: return

        sendEvent(
                eventName = EVENT_CART_SHIPPING_SELECT,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = selectedDelivery.toString(),
                eventProperties = buildPremiumParams(cart).apply {
                    this[CHECKOUT_SHIPPING] = selectedDelivery.value.toString()
                }
        )
    }

    /**
     * Same checks and properties as trackIncrease, but no product e-commerce event follows.
     */
    fun trackSubtract(cart: Cart, item: CartEntry?, errorMessage: String?) {
        if (item == null) return

        sendEvent(
                eventName = EVENT_CART_SUBTRACT,
                eventType = TRANSACTION,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = item.code,
                eventProperties = buildItemParams(cart, item, errorMessage)
        )
    }

    /**
     * With a null cart, buildPremiumParams returns an empty map, which is sent as is;
     * trackCartClose sends null properties in that case.
     */
    fun trackZipFocus(cart: Cart?) {
        sendEvent(
                eventName = EVENT_CART_ZIP_FOCUS,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = CLICK,
                label = null,
                eventProperties = buildPremiumParams(cart)
        )
    }

    /**
     * A null cart still sends the event, with only the zip code under the cep key. The zip code is
     * also the label.
     */
    fun trackZipSubmit(cart: Cart?, zipCode: String) {
        val params = buildCartParams(cart)
        params[CART_CEP] = zipCode

        sendEvent(
                eventName = EVENT_CART_ZIP_SUBMIT,
                eventType = OTHER,
                interactive = false,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = SUBMIT,
                label = zipCode,
                eventProperties = params
        )
    }

    /**
     * Sent when the cart's promotions change after a coupon is removed or not found.
     */
    fun trackPromotionView(cart: Cart) {
        // Interactive load event whose properties are just the base cart map.
        sendEvent(
                eventName = EVENT_CART_PROMOTION_VIEW,
                eventType = OTHER,
                interactive = true,
                pageType = SCREEN_CART_CHECKOUT,
                eventAction = LOAD,
                label = null,
                eventProperties = buildCartParams(cart)
        )
    }
}
