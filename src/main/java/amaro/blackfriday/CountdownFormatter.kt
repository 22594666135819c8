/*
 * Turns a millisecond count into a zero-padded "hours : minutes : seconds" string; e.g. 3,723,000
 * ms gives 1 h, 62 − 60 = 2 min, 3723 − 120 − 3600 = 3 s, so "01 : 02 : 03"; hours of 100 or more
 * print in full.
 */
package amaro.blackfriday

import java.util.concurrent.TimeUnit

class CountdownFormatter {
    fun formatMillis(millisUntilFinished: Long): String {
        val hours: Long = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        val minutes: Long =
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours)
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
            TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours)
        val hoursText: String = if (hours < 10L) "0$hours" else "$hours"
        val minutesText: String = if (minutes < 10L) "$hoursText : 0$minutes" else "$hoursText : $minutes"
        return if (seconds < 10L) "$minutesText : 0$seconds" else "$minutesText : $seconds"
    }
}
