/*
 * Wraps EventTracker with fixed names for the confirmation screen: one screen view plus three
 * NAVIGATION events under "summary", a load and two clicks. Only the order check click carries a
 * value, the possibly null order id.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import android.content.Context

class OrderConfirmationAnalytics(context: Context) : EventTracker(context) {

    fun trackScreenView() {
        trackScreen("Confirmation")
    }

    fun trackCopyCode() {
        sendEvent("confirmationCopyCode", EventCategory.NAVIGATION, true, "summary", "click")
    }

    fun trackPageLoad() {
        sendEvent("confirmation", EventCategory.NAVIGATION, true, "summary", "load", null, null)
    }

    fun trackCheckClick(orderId: String?) {
        sendEvent(
            "confirmationCheck",
            EventCategory.NAVIGATION,
            true,
            "summary",
            "click",
            orderId
        )
    }
}
