/*
 * Creates a named Firebase Performance trace, which the caller still has to start and stop.
 */
package amaro.amaroandroid

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object TraceFactory {
    fun createTrace(trace: String): Trace = FirebasePerformance.getInstance().newTrace(trace)
}
