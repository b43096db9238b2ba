/*
 * Stand-in for Google Analytics' Tracker: records each hit it is sent, with the values set on it,
 * and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Set by enableAdvertisingIdCollection, which the caller turns on before sending a screen view. */
    public boolean advertisingIdCollection;
    /** Set by enableExceptionReporting, which the caller turns off before sending a screen view. */
    public boolean exceptionReporting;
    private final Map<String, String> values = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    /** send: records the hit merged with the values set on the tracker. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        hits.add(hit);
    }
}
