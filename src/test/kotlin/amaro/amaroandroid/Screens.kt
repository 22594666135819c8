package amaro.amaroandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the app's screens in Robolectric the way a person would see them. */
object Screens {

    /** Lets the main looper run, with the app's timers, while background work (HTTP to the stubs) finishes. */
    fun settle(millis: Long = 6_000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    /** Controllers of the running screens and of the stopped ones, so that a screen left for another is stopped and one gone back to resumed. */
    private val controllers = java.util.WeakHashMap<Activity, ActivityController<*>>()
    private val stopped = java.util.WeakHashMap<Activity, ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
            .also { controllers[it.get()] = it }.get()

    /** The screen the app opened next, started as Android would start it; the screen left is paused and stopped. */
    fun <T : Activity> next(from: Activity): T? = shadowOf(from).nextStartedActivity?.let { intent ->
        val left = controllers.remove(from)?.pause()
        start<T>(intent).also { left?.stop()?.let { stopped[from] = it } }
    }

    /** Back on [screen] once the one over it has finished: Android restarts and resumes it. */
    fun back(screen: Activity) {
        stopped.remove(screen)?.restart()?.resume()?.let { controllers[screen] = it }
    }

    /** A finger's tap at the centre of [view], down and up through its window: whatever lies on top there takes it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    /** Whether the screen shows the message before long (a snackbar, gone a few seconds later). */
    fun shows(activity: Activity, message: String) = (1..100).any { settle(50); message in texts(activity) }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is TextView && view.isShown && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
