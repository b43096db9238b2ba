/*
 * Handles a tap on an entry of the keyboard selection grid, reading the entry from the popup's
 * keyboards list at the tapped position. An entry with no InputMethodInfo is a built-in mode: the
 * stored external package name is removed and the mode is passed to the popup's listener.
 * Otherwise the entry's package name is stored and its InputMethodInfo is passed on. Any exception
 * is printed, and the popup is then dismissed.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.widget.AdapterView;

/*on itemlist clicked*/
public final class KeyboardSelectionItemClickListener implements AdapterView.OnItemClickListener {
    final KeyboardSelectionPopup keyboardPopup;

    public KeyboardSelectionItemClickListener(KeyboardSelectionPopup keyboardSelectionPopup) {
        keyboardPopup = keyboardSelectionPopup;
    }


    /**
     * Position must match the index in keyboards, so the adapter has to follow the same order.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // A null InputMethodInfo marks a built-in keyboard mode rather than another input
            // method.
            if (keyboardPopup.keyboards.get(position).getInputMethodInfo() == null) {
                SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(keyboardPopup.mContext).edit();
                sp.remove("prefs_external_keyboard_package_name");
                sp.apply();
                keyboardPopup.listener.onKeyboardModeSelected(keyboardPopup.keyboards.get(position).getKeyboardMode());
            } else {
                InputMethodInfo info = keyboardPopup.keyboards.get(position).getInputMethodInfo();
                SettingsStore.putString(keyboardPopup.mContext, "prefs_external_keyboard_package_name", info.getPackageName());
                keyboardPopup.listener.onInputMethodSelected(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the popup closes even when handling the entry throws.
        keyboardPopup.dismissPopup();
    }
}
