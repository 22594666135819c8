/*
 * Tracks analytics for the order detail screen. The screen view is reported under one fixed name,
 * and a non-interactive navigation "load" event carries the order id as its only property.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class OrderDetailAnalytics(context: Context): EventTracker(context) {
    companion object {
        private const val myOrderDetails = "MyOrderDetails"

        private const val orderDetailsCategory = "orderDetails"
        private const val eventLoadAction = "load"
        private const val eventLoadLabel = "myOrderDetailsLoad"
        private const val orderIDLabel = "orderID"
    }

    fun trackDetailScreen() = trackScreen(myOrderDetails)

    /**
     * Unlike the orders list events, no label is passed, so the order id reaches the tracker only
     * through the properties map.
     */
    fun trackDetailLoad(orderId: String) = sendEvent(
        eventName = eventLoadLabel,
        eventType = EventCategory.NAVIGATION,
        interactive = false,
        pageType = orderDetailsCategory,
        eventAction = eventLoadAction,
        eventProperties = mapOf(orderIDLabel to orderId)
    )
}
