/*
 * Runtime exception for invalid deep links that logs its reason and sends itself to Crashlytics
 * with the reason and, when present, the URL as custom keys.
 */
package amaro.amaroandroid.common

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Exceção que representa deeplinks invalidos.
 */
class DeepLinkException(override val message: String?) : RuntimeException() {

    /**
     * The custom keys are set before recordException so that they go out with this report; a null
     * deeplink sets no url key here.
     */
    fun report(reason: String, deeplink: String?) {
        Log.i("AppLog", reason)
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setCustomKey("reason", reason)

        deeplink?.let {
            firebaseCrashlytics.setCustomKey("url", it)
        }

        firebaseCrashlytics.recordException(this)
    }
}
