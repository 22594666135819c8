package amaro.amaroandroid.Areas.Login.hybris.injection.presenter

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import android.content.Context

class RecoverAnalytics(context: Context) : EventTracker(context) {

    fun openScreen() {
        trackScreen("Recover")
    }

    fun trackLoad() {
        sendEvent(action = "recover", category = EventCategory.NAVIGATION, useBreadcrumb = true,
                event = "identify", param = "load")
    }

    /**
     * A null messageError is sent as the literal "empty", so the extra always has a value. The
     * success flag is sent as the string "true" or "false".
     */
    fun trackResponse(success: Boolean, messageError: String? = null) {
        sendEvent(action = "recoverResponse", category = EventCategory.NAVIGATION, useBreadcrumb = true,
                event = "identify", param = "response", extras = mapOf("success" to success.toString(), "messageError" to (messageError
                ?: "empty")))
    }

    /**
     * Submit is sent with useBreadcrumb false, while load and response use true.
     */
    fun trackSubmit() {
        sendEvent(action = "recoverSubmit", category = EventCategory.NAVIGATION, useBreadcrumb = false,
                event = "identify", param = "submit")
    }

}
