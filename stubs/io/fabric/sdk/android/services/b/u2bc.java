/*
 * Stand-in for Fabric's device id helper: ˉॱ gives the device's Android id.
 */
package io.fabric.sdk.android.services.b;

import android.content.Context;
import android.provider.Settings;

public final class u2bc {
    public static String ˉॱ(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
