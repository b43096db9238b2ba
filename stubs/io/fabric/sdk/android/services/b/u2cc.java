/*
 * Stand-in for Fabric's id manager: the app's bundle id (nr), an installation id kept in the app's
 * preferences, and the device's model and OS texts. oA says whether device ids are collected.
 * Ad and font-token services are not rebuilt: there is no advertising id (oC), no ad info (ᵋˋ)
 * and no token in ͺי.
 */
package io.fabric.sdk.android.services.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class u2cc {
    public enum if_ {
        FONT_TOKEN
    }

    public final String nr;
    public final boolean oA;
    public final String oC = null;
    private final Context context;

    public u2cc(Context context, boolean collectDeviceIds) {
        this.context = context;
        this.nr = context.getPackageName();
        this.oA = collectDeviceIds;
    }

    public Map<if_, String> ͺי() {
        return new EnumMap<>(if_.class);
    }

    public synchronized String ᵔˈ() {
        SharedPreferences prefs = context.getSharedPreferences("io.fabric.sdk.android.ids", Context.MODE_PRIVATE);
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installation_id", id).apply();
        }
        return id;
    }

    public u2ca ᵋˋ() {
        return null;
    }

    /** Drops the slashes, which separate the parts of the texts built from it. */
    public static String ˊᐨ(String text) {
        return text.replace("/", "");
    }

    /**
     * The device model, less the commas, equals signs and control characters that would run into
     * the separators of the session metadata text.
     */
    public static String ᵔˉ() {
        return Build.MODEL.replaceAll("[,=\\p{Cntrl}]", "").trim();
    }
}
