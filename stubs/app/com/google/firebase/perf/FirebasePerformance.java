/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf; the registry's
 * 22.0.5 resolves only with its dependencies excluded, and then cannot run here: it needs a
 * FirebaseApp with firebase-common 22, firebase-installations, firebase-sessions and the data
 * transport, which the build does not have): FirebasePerformance. Traces are timed on the device and
 * logged; nothing is uploaded.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Makes traces. */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new trace named traceName, not started yet. */
    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
