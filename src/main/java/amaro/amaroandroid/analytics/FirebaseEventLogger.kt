/*
 * Sends events to Firebase Analytics with a fixed set of shared parameters plus extras from the
 * caller. logEvent builds one Bundle. It fills the bundle first with the common parameters and
 * then with the extras, and hands it to the FirebaseAnalytics instance for the given context.
 * Because the common parameters go in first, they count toward the 25-entry cap, and an extra with
 * the same key overwrites them. Without a context nothing is logged.
 */
package amaro.amaroandroid.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseEventLogger {

    /**
     * Cap that addExtras checks against the whole bundle, common parameters included.
     */
    private const val MAX_FIREBASE_PARAMS = 25

    private fun Bundle.addCommonParams(
        nonInteractionHit: Boolean,
        pageType: String,
        deviceType: String,
        isLogged: Boolean,
        loginType: String?,
        eventCategory: String?,
        eventAction: String?,
        eventLabel: String?
    ): Bundle {

        putString("nonInteractionHit", nonInteractionHit.toString())
        putString("source", "android")
        putString("pageType", pageType)
        putString("deviceType", deviceType)
        putString("isLogged", isLogged.toString())
        putString("eventAction", eventAction)
        putString("baseSite", "storefront-br")
        putString("language", "pt-br")
        putString("currencyType", "BRL")

        // The three optional values are added only when non-null, so the bundle starts with 9 to
        // 12 common entries.
        if (loginType != null) {
            putString("loginType", loginType)
        }

        if (eventCategory != null) {
            putString("eventCategory", eventCategory)
        }

        if (eventLabel != null) {
            putString("eventLabel", eventLabel)
        }
        return this
    }

    private fun Bundle.addExtras(extras: Map<String, String>?): Bundle {
        extras?.let {
            for (extra in it) {
                // The size is checked before each put. With all 12 common entries present, at most
                // 13 new extras fit, and the remaining extras are dropped silently.
                if (size() >= MAX_FIREBASE_PARAMS) {
                    return this
                }
                putString(extra.key, extra.value)
            }
        }
        return this
    }

    @SuppressLint("MissingPermission")
    fun logEvent(
        context: Context?,
        eventName: String,
        nonInteractionHit: Boolean,
        pageType: String,
        deviceType: String,
        isLogged: Boolean,
        eventAction: String,
        loginType: String? = null,
        eventCategory: String? = null,
        eventLabel: String? = null,
        extras: Map<String, String>? = null,
    ) {
        if (context == null) {
            return
        }

        val bundle = Bundle()

        bundle
            .addCommonParams(
                nonInteractionHit,
                pageType,
                deviceType,
                isLogged,
                loginType,
                eventCategory,
                eventAction,
                eventLabel
            )
            .addExtras(extras)

        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }
}
