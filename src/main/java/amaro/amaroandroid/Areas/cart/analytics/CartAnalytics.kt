/*
 * Sends cart analytics: three click events under the productAddedToCart action, each carrying the
 * SKU in an extra map, plus a screen view for the added-to-cart screen.
 */
package amaro.amaroandroid.Areas.cart.analytics

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class CartAnalytics(context: Context) : EventTracker(context) {
    fun trackAddedToCartRelated(productName: String, sku: String) {
        // Unlike the other two events, the label here is the product name, so the SKU appears only
        // in the map.
        sendEvent("productAddedToCartRelated", EventCategory.NAVIGATION, false, "productAddedToCart", "click", productName, mapOf("sku" to sku))
    }

    fun trackGoToCart(sku: String) {
        sendEvent("productGoToCart", EventCategory.NAVIGATION, false, "productAddedToCart", "click", sku, mapOf("sku" to sku))
    }

    fun trackBuyMore(sku: String) {
        sendEvent("productBuyMore", EventCategory.NAVIGATION, false, "productAddedToCart", "click", sku, mapOf("sku" to sku))
    }

    fun trackCartScreen() {
        trackScreen("ProductAddedToCart")
    }
}
