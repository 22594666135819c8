/*
 * Holds one process-wide Google Analytics tracker and its owning GoogleAnalytics instance. init
 * must run before the tracker is read through either accessor, because tracker is lateinit and
 * reading it earlier throws.
 */
package amaro.amaroandroid.analytics

import android.annotation.SuppressLint
import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

class AnalyticsManager private constructor() {
    lateinit var tracker: Tracker
        private set
    private lateinit var analytics: GoogleAnalytics

    @SuppressLint("MissingPermission")
    fun init(app: Application, userId: String) {
        analytics = GoogleAnalytics.getInstance(app)
        tracker = analytics.newTracker("UA-XXXXXXXX-X")

        tracker.set("&uid", userId)
        tracker.setAnonymizeIp(true)
        tracker.enableExceptionReporting(true)
        // 60 * 60 * 4 = 14400 seconds, so four hours of inactivity end a session.
        tracker.setSessionTimeout(60 * 60 * 4)
    }

    companion object {
        /**
         * Holder and lazy both defer creation until instance or tracker is first read.
         */
        private val lazyInstance: Lazy<AnalyticsManager> = lazy { Holder.instance }

        val instance: AnalyticsManager
            get() = lazyInstance.value

        val tracker: Tracker
            get() = instance.tracker
    }

    private object Holder { val instance = AnalyticsManager() }
}
