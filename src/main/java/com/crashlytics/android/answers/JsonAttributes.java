/*
 * Holds an attribute map and renders it as JSON text through org.json.JSONObject.
 */
package com.crashlytics.android.answers;

import java.util.Map;

import org.json.JSONObject;

final class JsonAttributes {
    Map<String, Object> attributes;

    JsonAttributes() {
    }

    @Override
    public final String toString() {
        return new JSONObject(attributes).toString();
    }
}
