/*
 * Logs one of two Firebase Analytics events with no parameters, getting the analytics instance
 * from the stored context on every call.
 */
package amaro.amaroandroid.Areas.checkout

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class CatalogAnalyticsTracker(
    private val appContext: Context
){
    fun logCatalogProductView() {
        FirebaseAnalytics.getInstance(appContext).logEvent("catalog_product", null)
    }

    fun logCatalogVisit() {
        FirebaseAnalytics.getInstance(appContext).logEvent("visit_catalog", null)
    }
}
