package np.com.nepalipatro.keyboard.util;

import android.util.Log;

/**
 * Debug switches and the debug log. The flags are the one debug switch under the names the
 * callers use; all are off in the shipped app.
 */
public final class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean debugEnabled = DEBUG;
    public static final boolean enabled = DEBUG;
    public static final boolean isSyncDebug = DEBUG;

    private static final String TAG = "NepaliKeyboard";

    private DebugConfig() {
    }

    public static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void logDebug(String message) {
        log(message);
    }
}
