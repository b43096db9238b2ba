/*
 * Stand-in for Fabric's common helpers: isNullOrEmpty tells whether a text is missing or empty;
 * resolveBuildId gives the device's Android id.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.provider.Settings;

public final class CommonUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String resolveBuildId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
