/*
 * Sends analytics for the orders list screen: a screen view, a non-interactive navigation load
 * event, and two interactive click events. Every event uses the same page type, "myOrders".
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class OrdersAnalytics(context: Context): EventTracker(context) {
    companion object {
        private const val myOrders = "MyOrders"

        private const val myOrdersCategory = "myOrders"
        private const val eventClickAction = "click"
        private const val eventLoadAction = "load"
        private const val eventClickLabel = "myOrdersDetails"
        private const val eventCallToActionLabel = "myOrdersCTA"
        private const val eventLoadLabel = "myOrders"
        private const val orderIDLabel = "orderID"
        private const val nameLabel = "name"
        private const val urlLabel = "url"
        private const val catalogUrl = "/moda-feminina/novidades"
        private const val catalogTitle = "Ir para novidades"
    }

    /**
     * Sent with no label and no extra properties.
     */
    fun trackOrdersLoad() = sendEvent(
        eventName = eventLoadLabel,
        eventType = EventCategory.NAVIGATION,
        interactive = false,
        pageType = myOrdersCategory,
        eventAction = eventLoadAction,
        label = null,
        eventProperties = null
    )

    /**
     * The order id goes in both the label and the orderID property.
     */
    fun trackOrderClick(orderId: String) = sendEvent(
        eventName = eventClickLabel,
        eventType = EventCategory.NAVIGATION,
        interactive = true,
        pageType = myOrdersCategory,
        eventAction = eventClickAction,
        label = orderId,
        eventProperties = mapOf(orderIDLabel to orderId)
    )

    fun trackOrdersScreen() = trackScreen(myOrders)

    /**
     * The label is the catalog path, and the properties repeat it as url alongside the button
     * title as name.
     */
    fun trackCtaClick() = sendEvent(
        eventName = eventCallToActionLabel,
        eventType = EventCategory.NAVIGATION,
        interactive = true,
        pageType = myOrdersCategory,
        eventAction = eventClickAction,
        label = catalogUrl,
        eventProperties = mapOf(
            nameLabel to catalogTitle,
            urlLabel to catalogUrl
        )
    )
}
