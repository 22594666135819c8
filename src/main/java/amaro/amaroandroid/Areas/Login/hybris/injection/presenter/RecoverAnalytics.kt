/*
 * Records analytics for the password recovery screen: a screen view plus load, submit and response
 * events, all under NAVIGATION with page type "identify". RecoverFragment creates one instance,
 * calls openScreen and trackLoad when it starts, trackSubmit on the button press and trackResponse
 * on the result.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import android.content.Context

class RecoverAnalytics(context: Context) : EventTracker(context) {

    fun openScreen() {
        trackScreen("Recover")
    }

    fun trackLoad() {
        sendEvent(eventName = "recover", eventType = EventCategory.NAVIGATION, interactive = true,
                pageType = "identify", eventAction = "load")
    }

    /**
     * For example, trackResponse(true) sends success="true" and messageError="empty". Passing an
     * empty string instead of null sends "" rather than "empty".
     */
    fun trackResponse(success: Boolean, messageError: String? = null) {
        sendEvent(eventName = "recoverResponse", eventType = EventCategory.NAVIGATION, interactive = true,
                pageType = "identify", eventAction = "response", eventProperties = mapOf("success" to success.toString(), "messageError" to (messageError
                ?: "empty")))
    }

    fun trackSubmit() {
        sendEvent(eventName = "recoverSubmit", eventType = EventCategory.NAVIGATION, interactive = false,
                pageType = "identify", eventAction = "submit")
    }

}
