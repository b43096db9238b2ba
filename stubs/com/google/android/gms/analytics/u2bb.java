/*
 * Stand-in for Google Analytics' Tracker (under the name the app's code writes): records each hit
 * it is sent, with the values set on it, and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class u2bb {
    /** A public switch the caller turns on before sending a screen view. */
    public boolean ᶵʾ;
    /** The boolean setting the caller turns off before sending a screen view. */
    public boolean ﾟ;
    private final Map<String, String> values = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void ﾟ(boolean value) {
        ﾟ = value;
    }

    /** send: records the hit merged with the values set on the tracker. */
    public void ॱ(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        hits.add(hit);
    }
}
