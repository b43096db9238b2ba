/*
 * Stand-in for Google Analytics' HitBuilders (under the names the app's code writes): builds the
 * parameter maps of screen-view and event hits.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class u2cf {
    /** ScreenViewBuilder. */
    public static class u2ce {
        public Map<String, String> ᐠˊ() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    /** EventBuilder: category, action, label. */
    public static class if_ {
        private final Map<String, String> hit = new HashMap<>();

        public if_() {
            hit.put("&t", "event");
        }

        public if_ ˏˎ(String category) {
            hit.put("&ec", category);
            return this;
        }

        public if_ ˏˏ(String action) {
            hit.put("&ea", action);
            return this;
        }

        public if_ ˑ(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> ᐠˊ() {
            return new HashMap<>(hit);
        }
    }
}
