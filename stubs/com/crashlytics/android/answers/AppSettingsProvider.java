/*
 * Stand-in for the Answers app-settings provider: the id manager, the context, and the app's
 * version code and name as its package gives them.
 */
package com.crashlytics.android.answers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import io.fabric.sdk.android.services.common.IdManager;

public class AppSettingsProvider {
    final IdManager settingsData;
    final Context context;
    final String versionCode;
    final String versionName;

    public AppSettingsProvider(Context context, IdManager settingsData) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        this.settingsData = settingsData;
        this.context = context;
        this.versionCode = Integer.toString(info.versionCode);
        this.versionName = info.versionName;
    }
}
