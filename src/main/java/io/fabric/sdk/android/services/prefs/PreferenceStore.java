/*
 * Wraps SharedPreferences: callers get an editor from edit, then pass it to commit.
 */
package io.fabric.sdk.android.services.prefs;

import android.content.SharedPreferences;

public interface PreferenceStore {
  SharedPreferences.Editor edit();
  
  boolean commit(SharedPreferences.Editor editor);
  
  SharedPreferences getSharedPreferences();
}
