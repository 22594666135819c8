/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl, not served by
 * the registry): Tracker. Instead of dispatching hits to Google it keeps each sent hit, the tracker's
 * own parameters merged with the hit's, in memory; getSentHits() reads them back.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds parameters set on it (Measurement Protocol keys such as "&amp;cd", "&amp;uid", "&amp;cu") and
 * adds them to every hit it sends; a hit's own values win over the tracker's.
 */
public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private boolean exceptionReporting;
    private long sessionTimeoutSeconds = 30 * 60;

    Tracker() {
    }

    /** Sets a parameter on every later hit; null removes it. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** The screen name ("&amp;cd") that later hits carry. */
    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    public synchronized void enableExceptionReporting(boolean enable) {
        this.exceptionReporting = enable;
    }

    public synchronized void setSessionTimeout(long sessionTimeoutSeconds) {
        this.sessionTimeoutSeconds = sessionTimeoutSeconds;
    }

    /** Records one hit: the tracker's parameters, then the hit's own (usually from a HitBuilder's build()). */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        sentHits.add(Collections.unmodifiableMap(merged));
    }

    /** Every hit sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
