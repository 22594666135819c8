/*
 * Sends analytics for the identify step of login through the sendEvent and trackScreen methods
 * inherited from EventTracker. Each track method fixes the event name, the NAVIGATION category,
 * the "identify" page type and an action, and attaches the origin screen as a property, so callers
 * only supply what differs per event.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import android.content.Context

/**
 * The context must be non-null, because the !! throws a NullPointerException before EventTracker
 * is built.
 */
class IdentifyAnalytics(context: Context?) : EventTracker(context!!) {

    fun trackResponse(originScreen: String, loginType: String, success: Boolean, messageError: String?) {
        // Success is sent as the string "true" or "false", and a null messageError is sent as
        // "empty", so the property is always present.
        sendEvent(eventName = "identifyResponse",
                eventType = EventCategory.NAVIGATION,
                interactive = true,
                pageType = "identify",
                eventAction = "response",
                eventProperties = mapOf("origin" to originScreen,
                        "success" to success.toString(),
                        "messageError" to (messageError ?: "empty")))
    }

    fun trackSubmit(originScreen: String, loginType: String) {
        // Unlike load and response, the submit event is flagged as non-interactive.
        sendEvent(eventName = "identifySubmit",
                eventType = EventCategory.NAVIGATION,
                interactive = false,
                pageType = "identify",
                eventAction = "submit",
                eventProperties = mapOf("origin" to originScreen))
    }

    fun trackLoad(originScreen: String) {
        sendEvent(eventName = "identify",
                eventType = EventCategory.NAVIGATION,
                interactive = true,
                pageType = "identify",
                eventAction = "load",
                eventProperties = mapOf("origin" to originScreen))
    }

    fun openScreen() {
        trackScreen("Identify")
    }

}
