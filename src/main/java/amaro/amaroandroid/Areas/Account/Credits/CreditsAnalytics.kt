/*
 * Reports the credits screen to EventTracker: a screen view named MyCredits and a navigation event
 * with action load, both fired from the activity's init.
 */
package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class CreditsAnalytics(context: Context): EventTracker(context) {

    fun trackNavigation() {
        sendEvent(
            "myCredits",
            EventTracker.EventCategory.NAVIGATION,
            true,
            "myCredits",
            "load"
        )
    }

    fun trackScreen() {
        trackScreen("MyCredits")
    }
}
