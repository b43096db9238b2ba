package io.fabric.sdk.android.services.model;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;
import io.fabric.sdk.android.services.settings.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a CurrentTimeProvider so parsing can depend on the current time; malformed input throws
 * JSONException.
 */
public interface SettingsParser {
  SettingsData parseSettings(CurrentTimeProvider timeSource, JSONObject json) throws JSONException;
}
