/*
 * Sends account-area analytics through the inherited EventTracker: profile submit and response,
 * safety response, leave information, and the account-data screen view. Each event uses the
 * user-preference category with page type account. The two response events share one property map
 * built from an optional error message.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class MyAccountAnalytics(context: Context) : EventTracker(context) {

    /**
     * A null errorMessage means success. For example, null gives success=true and
     * messageError=empty, while "Timeout" gives success=false and messageError=Timeout.
     */
    private fun buildResponseMap(errorMessage: String?): Map<String, String> = mapOf(
      "success" to (errorMessage == null).toString(),
      "messageError" to "${errorMessage ?: "empty"}"
    )

    fun trackProfileSubmit() {
        sendEvent(
                "myAccountUpdateProfileSubmit",
                EventCategory.USER_PREFERENCE,
                true,
                pageType = "account",
                eventAction = "submit"
        )
    }

    /**
     * Here the label is the string true when an error message is passed, which is the opposite of
     * the success property in the map.
     */
    fun trackProfileResponse(errorMessage: String? = null) {
        sendEvent(
                "myAccountUpdateProfileResponse",
                EventCategory.USER_PREFERENCE,
                true,
                pageType = "account",
                eventAction = "response",
                label = (errorMessage != null).toString(),
                eventProperties = buildResponseMap(errorMessage)
        )
    }

    fun trackSafetyResponse(errorMessage: String? = null) {
        sendEvent(
                "myAccountUpdateSafetyResponse",
                EventCategory.USER_PREFERENCE,
                true,
                pageType = "account",
                eventAction = "response",
                eventProperties = buildResponseMap(errorMessage)
        )
    }

    fun trackLeaveInformation(leaveInfo: String) {
      sendEvent(
        "myAccountLeaveInformation",
        EventCategory.USER_PREFERENCE,
        true,
        pageType = "account",
        eventAction = "load",
        eventProperties = mapOf("accountLeaveInformation" to leaveInfo)
      )
    }

    fun trackAccountData() {
        trackScreen("MyAccountData")
    }
}
