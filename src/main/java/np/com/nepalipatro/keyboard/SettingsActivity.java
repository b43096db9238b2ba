/*
 * Preference screen loaded from R.xml.preferences, under a toolbar whose back arrow finishes the
 * activity. The keyboard layout, suggestion and save keyword switches apply the new value
 * themselves and return false. The keypress sound and vibrate switches return true and enable or
 * disable the matching intensity entry. Each intensity entry opens an IntensityDialog with this
 * activity as its CloseListener, and onClose reads the stored values again to refresh the
 * summaries. The clear data entry opens a ClearDataDialog that onBackPressed dismisses before
 * finishing.
 */
package np.com.nepalipatro.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.widget.Toolbar;
import android.view.View;

import np.com.nepalipatro.keyboard.util.ClearDataDialog;
import np.com.nepalipatro.keyboard.util.IntensityDialog;
import np.com.nepalipatro.keyboard.util.SettingsStore;

public class SettingsActivity extends PreferenceActivity implements IntensityDialog.CloseListener {
    SwitchPreference suggestionPref;
    SwitchPreference saveKeywordPref;
    SwitchPreference keyboardLayoutPref;
    private Toolbar toolbar;
    private Preference clearDataPref;
    Preference vibrationPref;
    Preference soundPref;
    private SharedPreferences prefs;
    Context mContext;
    ClearDataDialog clearDataDialog;
    private SwitchPreference keypressSoundPref;
    private SwitchPreference keypressVibratePref;

    protected void onCreate(Bundle l) {
        super.onCreate(l);
        setContentView(R.layout.settings_layout);
        mContext = SettingsActivity.this;
        clearDataDialog = new ClearDataDialog(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(getString(R.string.preference_toolbar_title));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        addPreferencesFromResource(R.xml.preferences);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        keyboardLayoutPref = (SwitchPreference) getPreferenceManager().findPreference("keyboard_layout_checkbox");
        // Returning false stops the framework from applying the change itself, so setChecked is
        // the only place the new state is applied. The same pattern is used for the suggestion and
        // save keyword switches.
        keyboardLayoutPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object nDevValue) {
                keyboardLayoutPref.setChecked((boolean) nDevValue);
                return false;
            }
        });
        suggestionPref = (SwitchPreference) getPreferenceManager().findPreference("keyboard_suggestion_checkbox");
        suggestionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object nDevValue) {
                suggestionPref.setChecked((boolean) nDevValue);
                return false;
            }
        });
        saveKeywordPref = (SwitchPreference) getPreferenceManager().findPreference("keyboard_save_customkeyword");
        saveKeywordPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object nDevValue) {
                saveKeywordPref.setChecked((boolean) nDevValue);
                return false;
            }
        });

        clearDataPref = findPreference("prefcleardata");
        clearDataPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                clearDataDialog.show();
                return false;
            }
        });

        vibrationPref = findPreference("pref_key_vibrationintensity");
        vibrationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new IntensityDialog(mContext, IntensityDialog.SettingType.VIBRATION, SettingsActivity.this).show();
                return false;
            }
        });
        soundPref = findPreference("pref_key_soundintensity");
        soundPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new IntensityDialog(mContext, IntensityDialog.SettingType.SOUND, SettingsActivity.this).show();
                return false;
            }
        });

        keypressSoundPref = (SwitchPreference) findPreference("pref_keypress_sound");
        // Returning true lets the framework store the new switch value. The sound intensity entry
        // can be used only while keypress sound is on.
        keypressSoundPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isSoundOn = (boolean) newValue;
                soundPref.setEnabled(isSoundOn);
                return true;
            }
        });

        keypressVibratePref = (SwitchPreference) findPreference("pref_keypress_vibrate");
        keypressVibratePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean isSoundOn = (boolean) newValue;
                vibrationPref.setEnabled(isSoundOn);
                return true;
            }
        });

        // The summaries show vibration intensity in milliseconds and sound intensity as a
        // percentage. onClose rebuilds both in the same format.
        vibrationPref.setSummary(getIntensityFor(IntensityDialog.SettingType.VIBRATION) + " ms");
        soundPref.setSummary(getIntensityFor(IntensityDialog.SettingType.SOUND) + " %");

        // Sets the initial enabled state of each intensity entry from the stored switch values,
        // which default to on, so the entries match before any switch is touched.
        boolean vibrateOn = SettingsStore.getBoolean(mContext, "pref_keypress_vibrate", true);
        if (!vibrateOn) {
            vibrationPref.setEnabled(false);
        }
        boolean soundOn = SettingsStore.getBoolean(mContext, "pref_keypress_sound", true);
        if (!soundOn) {
            soundPref.setEnabled(false);
        }
    }

    /**
     * SOUND reads the stored sound intensity with a default of 30. Any other setting type reads
     * the vibration intensity with a default of 16, so with nothing stored the vibration summary
     * is "16 ms".
     */
    private int getIntensityFor(int settingType) {
        return settingType == IntensityDialog.SettingType.SOUND ? SettingsStore.getInt(mContext, "pref_key_soundintensity", 30)
                : SettingsStore.getInt(mContext, "pref_key_vibrationintensity", 16);
    }

    public void onBackPressed() {
        // Dismissing a dialog that is still showing before finishing keeps it from outliving the
        // activity's window.
        if (clearDataDialog.isShowing()) {
            clearDataDialog.dismiss();
        }
        finish();
    }

    /**
     * Called by IntensityDialog when it closes, so the summaries show the value just chosen.
     * Errors while updating are printed and otherwise ignored.
     */
    @Override
    public final void onClose() {
        try {
            vibrationPref.setSummary(getIntensityFor(IntensityDialog.SettingType.VIBRATION) + " ms");
            soundPref.setSummary(getIntensityFor(IntensityDialog.SettingType.SOUND) + " %");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
