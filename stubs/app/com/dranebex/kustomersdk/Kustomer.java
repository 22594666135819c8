/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): Kustomer, the SDK's entry point. A chat service
 * that cannot be reached here, so it only keeps the key and the customer's tracking session; it
 * connects to nothing.
 */
package com.dranebex.kustomersdk;

import android.content.Context;

import java.util.UUID;

/** Set up once from the Application; reset when the customer signs out. */
public final class Kustomer {
    private static Context appContext;
    private static String apiKey;
    private static String trackingSession;

    private Kustomer() {
    }

    /** Sets the SDK up with the app's chat API key and starts a tracking session for this device. */
    public static synchronized void init(Context context, String apiKey) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        appContext = context.getApplicationContext();
        Kustomer.apiKey = apiKey;
        trackingSession = UUID.randomUUID().toString();
    }

    /** Forgets the customer: a new tracking session, so earlier chats are no longer reachable from this device. */
    public static synchronized void resetTracking() {
        if (appContext == null) {
            return;
        }
        trackingSession = UUID.randomUUID().toString();
    }
}
