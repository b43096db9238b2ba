package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class InputMethods {

        /**
         * Check if this input method is the default
         * @param context The application context
         * @return true if this input method is the default
         */
        public static boolean isDefaultInputMethod(Context context) {
            // DEFAULT_INPUT_METHOD holds a "package/class" component string, so the package-name
            // check below matches this keyboard.
            String sDefInputMethod = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            return sDefInputMethod.contains("np.com.nepalipatro.keyboard");
        }

        public static boolean isInputMethodEnabled(Context context) {
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imis = manager.getEnabledInputMethodList();

        // Matches against the list's text form, so any enabled entry whose text mentions this
        // package counts.
        return imis.toString().contains("np.com.nepalipatro.keyboard");

    }


}
