package io.fabric.sdk.android.services.model;

import io.fabric.sdk.android.services.common.TimeSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a TimeSource so parsing can depend on the current time; malformed input throws
 * JSONException.
 */
public interface SettingsParser {
  SettingsData parseSettings(TimeSource timeSource, JSONObject json) throws JSONException;
}
