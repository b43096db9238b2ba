/*
 * On each Firebase token refresh, subscribes the device to a topic and registers the new token
 * with a server. It collects the app version name and code, OS release, device model, short
 * default time zone name and a MAC address, form-encodes them with the token, and posts them
 * through HttpPostTask. The URL is read from Prefs with a built-in default.
 * RegistrationRequestCallback receives the result together with the RegistrationRequest. Failures
 * at any step are caught, and printed only when DebugConfig.DEBUG is set.
 */
package np.com.nepalipatro.keyboard.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.TimeZone;

import np.com.nepalipatro.keyboard.RegistrationRequest;
import np.com.nepalipatro.keyboard.RegistrationRequestCallback;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.HttpPostTask;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.util.Prefs;
import np.com.nepalipatro.keyboard.util.StringUtils;

/**
 * Extending FirebaseInstanceIdService to customize the default service
 * Our custom FBInstanceIDService class would be useful in case we want to
 * access the refresh token or keep track of it in case it changes
 *
 */
public class FBInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public final void onTokenRefresh() {
        // Get updated InstanceID token.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // If StringUtils.isEmpty rejects the token, this log line is all that runs and nothing is
        // sent.
        DebugConfig.log("FCM Token: " + refreshedToken);

        try {
            // send fcm token to Nepali Keyboard server only if fcm token isn't empty
            if (!StringUtils.isEmpty(refreshedToken)) {
                final Context context = getApplicationContext();

                // subscribe to app topic
                KeyboardUtils.subscribeAllUsersTopic(context);

                //update token on  server
                final RegistrationRequest request = new RegistrationRequest(getApplicationContext(), refreshedToken);
                try {
                    PackageManager packageManager = request.context.getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        // Looks up this app's own package to read its version fields; a lookup
                        // failure leaves null, so the defaults below apply.
                        packageInfo = packageManager.getPackageInfo(request.context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException ex) {
                        if (DebugConfig.DEBUG)
                            ex.printStackTrace();
                        packageInfo = null;
                    }

                    String versionName;
                    int versionCode;
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                        versionCode = packageInfo.versionCode;
                    } else {
                        // Without package info the form still goes out, with vname "" and vcode
                        // "0".
                        versionName = "";
                        versionCode = 0;
                    }

                    // Starts empty, so it stays "" if the pre-M lookup throws before assigning.
                    String macAddress = "";
                    // 23 is Android M; from there KeyboardUtils.getWifiMacAddress is used, below it
                    // the Wi-Fi connection info.
                    if (Build.VERSION.SDK_INT >= 23) {
                        DebugConfig.log("FCM update - build sdk version is greater or equals to M, using newer method to get MAC address");
                        macAddress = KeyboardUtils.getWifiMacAddress();
                    } else {
                        DebugConfig.log("FCM update - build sdk version is less than M, using traditional method to get MAC address");
                        try {
                            WifiManager wifiManager = (WifiManager) request.context.getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);
                            // A null WifiManager yields null here, which String.valueOf in the
                            // form later turns into the text "null".
                            macAddress = wifiManager != null ? wifiManager.getConnectionInfo().getMacAddress() : null;
                        } catch (Exception ex) {
                            if (DebugConfig.DEBUG)
                                ex.printStackTrace();
                        }
                    }

                    // Every field is coerced to a string, "" + value or String.valueOf, so a null
                    // value becomes "null" rather than reaching the builder; tz is the short
                    // standard-time name of the default time zone.
                    RequestBody requestBody = new FormEncodingBuilder()
                            .add("regid", "" + request.fcmToken)
                            .add("version", "" + Build.VERSION.RELEASE)
                            .add("device", "" + Build.MODEL)
                            .add("vname", String.valueOf(versionName))
                            .add("vcode", String.valueOf(versionCode))
                            .add("tz", "" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                            .add("mac", String.valueOf(macAddress))
                            .build();

                    // The URL is read twice, once for the log and once for the task, with the same
                    // key and default, so both show the same value.
                    DebugConfig.log("url is " + Prefs.getString(request.context, "registration_url", "https://api.example/keyboard/register"));
                    HttpPostTask postTask = new HttpPostTask(request.context.getApplicationContext(),
                            Prefs.getString(request.context, "registration_url", "https://api.example/keyboard/register"), requestBody);
                    postTask.enabled = Boolean.TRUE;
                    // The callback wraps this request and is set before execute, so it is in place
                    // when the task reports back.
                    postTask.listener = new RegistrationRequestCallback(request);
                    postTask.execute();
                } catch (Exception ex) {
                    if (DebugConfig.DEBUG)
                        ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Exceptions from the topic subscription or from building the request land here rather
            // than in the inner catch.
            if(DebugConfig.DEBUG)
                ex.printStackTrace();
        }
    }
}
