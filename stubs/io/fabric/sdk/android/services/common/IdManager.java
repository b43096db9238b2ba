/*
 * Stand-in for Fabric's id manager: the app's bundle id (appIdentifier), an installation id kept in
 * the app's preferences, and the device's model and OS texts. collectHardwareIds says whether
 * device ids are collected. Ad and font-token services are not rebuilt: there is no advertising id
 * (advertisingId), no ad info (getAdvertisingInfo) and no token in getDeviceIdentifiers.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class IdManager {
    public enum DeviceIdentifierType {
        FONT_TOKEN
    }

    public final String appIdentifier;
    public final boolean collectHardwareIds;
    public final String advertisingId = null;
    private final Context context;

    public IdManager(Context context, boolean collectDeviceIds) {
        this.context = context;
        this.appIdentifier = context.getPackageName();
        this.collectHardwareIds = collectDeviceIds;
    }

    public Map<DeviceIdentifierType, String> getDeviceIdentifiers() {
        return new EnumMap<>(DeviceIdentifierType.class);
    }

    public synchronized String getAppInstallIdentifier() {
        SharedPreferences prefs = context.getSharedPreferences("io.fabric.sdk.android.ids", Context.MODE_PRIVATE);
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installation_id", id).apply();
        }
        return id;
    }

    public AdvertisingInfo getAdvertisingInfo() {
        return null;
    }

    /** Drops the slashes, which separate the parts of the texts built from it. */
    public static String removeForwardSlashesIn(String text) {
        return text.replace("/", "");
    }

    /**
     * The device model, less the commas, equals signs and control characters that would run into
     * the separators of the session metadata text.
     */
    public static String getModelName() {
        return Build.MODEL.replaceAll("[,=\\p{Cntrl}]", "").trim();
    }
}
