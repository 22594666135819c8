/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, see
 * FirebasePerformance): metrics.Trace. It times the span from start() to stop() and logs it.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/** A named span of time; it can be started once and stopped once. */
public class Trace {
    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startMillis = -1;
    private long stopMillis = -1;

    /** Made by FirebasePerformance.newTrace. */
    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already started");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startMillis < 0) {
            Log.w(TAG, "Trace '" + name + "' has not been started");
            return;
        }
        if (stopMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' has already stopped");
            return;
        }
        stopMillis = SystemClock.elapsedRealtime();
        Log.d(TAG, "Trace '" + name + "': " + (stopMillis - startMillis) + " ms");
    }
}
