/*
 * A WebView whose setOverScrollMode catches any exception from the platform call, hiding the view
 * and reporting the error to Crashlytics instead of letting it propagate.
 */
package amaro.amaroandroid.component

import amaro.amaroandroid.ui.gone
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SafeWebView(context: Context, set: AttributeSet?) : WebView(context, set) {

    override fun setOverScrollMode(mode: Int) {
        try {
            super.setOverScrollMode(mode)
        } catch (error: Exception) {
            gone()
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }
}
