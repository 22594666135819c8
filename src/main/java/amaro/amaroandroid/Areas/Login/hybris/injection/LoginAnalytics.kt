/*
 * Reports login-screen moments through the inherited EventTracker. Each method turns one moment
 * into a single sendEvent call with its own event name, the NAVIGATION category, the "identify"
 * group and an action word ("load", "submit", "click" or "response"). Every event carries the
 * caller's origin screen under "origin", and the response event also carries the outcome.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

/**
 * The non-null assertion makes a null context throw NullPointerException at construction, so
 * callers must pass a live context.
 */
class LoginAnalytics(context: Context?) : EventTracker(context!!) {

    fun trackSubmit(originScreen: String, loginType: String) {
        // The boolean flag is false for the submit and click events and true for the load and
        // response events.
        sendEvent("loginSubmit",
                EventTracker.EventCategory.NAVIGATION,
                false,
                "identify",
                "submit",
                eventProperties = mapOf("origin" to originScreen))
    }

    /**
     * The screen name is fixed, so every call records the same "Login" screen view.
     */
    fun trackScreenView() {
        this.trackScreen("Login")
    }

    fun trackLoginLoad(originScreen: String, loginType: String) {
        sendEvent("login",
                EventTracker.EventCategory.NAVIGATION,
                true,
                "identify",
                "load",
                eventProperties = mapOf("origin" to originScreen))
    }

    /**
     * Properties are all strings: success becomes "true" or "false", and a null messageError is
     * sent as "empty" so the map never holds a null value.
     */
    fun trackLoginResponse(originScreen: String, loginType: String, success: Boolean, messageError: String?) {
        sendEvent("loginResponse",
                EventTracker.EventCategory.NAVIGATION,
                true,
                "identify",
                "response",
                eventProperties = mapOf("origin" to originScreen, "success" to success.toString(), "messageError" to (messageError
                    ?: "empty"))
        )
    }


    fun trackShowPassword(originScreen: String, loginType: String) {
        sendEvent("loginShowPassword",
                EventTracker.EventCategory.NAVIGATION,
                false,
                "identify",
                "click",
                eventProperties = mapOf("origin" to originScreen))
    }

    fun trackHidePassword(originScreen: String, loginType: String) {
        sendEvent("loginHidePassword",
                EventTracker.EventCategory.NAVIGATION,
                false,
                "identify",
                "click",
                eventProperties = mapOf("origin" to originScreen))
    }

    fun trackRecoverLink(originScreen: String, loginType: String) {
        sendEvent("loginRecoverLink",
                EventTracker.EventCategory.NAVIGATION,
                false,
                "identify",
                "click",
                eventProperties = mapOf("origin" to originScreen))
    }

    fun trackWelcomeBackOk(originScreen: String, loginType: String) {
        sendEvent("welcomebackOk",
                EventTracker.EventCategory.NAVIGATION,
                false,
                "identify",
                "click",
                eventProperties = mapOf("origin" to originScreen))
    }

}
