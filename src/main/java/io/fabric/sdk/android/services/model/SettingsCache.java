/*
 * Contract for saving settings JSON with a timestamp and reading it back.
 */
package io.fabric.sdk.android.services.model;

import org.json.JSONObject;

public interface SettingsCache {
  void saveSettings(long timestamp, JSONObject json);
  
  JSONObject getSettings();
}
