/*
 * Sends password-change analytics through EventTracker: a screen view, a submit event and a
 * response event. All of them use the user-preference category with page type account.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class UpdatePasswordAnalytics(context: Context) : EventTracker(context) {

    fun reportSubmit() {
        sendEvent(
                "accountUpdatePasswordSubmit",
                EventCategory.USER_PREFERENCE,
                true,
                pageType = "account",
                eventAction = "submit"
        )
    }

    /**
     * A null errorMessage means success, giving success=true and messageError=empty. Otherwise the
     * activity passes the text of the error it shows.
     */
    fun reportResponse(errorMessage: String? = null) {
      sendEvent(
        "accountUpdatePasswordResponse",
        EventCategory.USER_PREFERENCE,
        true,
        pageType = "account",
        eventAction = "response",
        eventProperties = mapOf(
          "success" to (errorMessage == null).toString(),
          "messageError" to "${errorMessage ?: "empty"}"
        )
      )
    }

    fun trackPageView() {
        trackScreen("MyAccountUpdatePassword")
    }
}
