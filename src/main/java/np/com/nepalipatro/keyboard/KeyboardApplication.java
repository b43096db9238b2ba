package np.com.nepalipatro.keyboard;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.Parse;

import np.com.nepalipatro.keyboard.util.Prefs;

/** The application: starts Parse and holds the analytics handles that AnalyticsTracker creates on first use. */
public class KeyboardApplication extends Application {
    public static GoogleAnalytics googleAnalytics;
    public static Tracker tracker;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // The dictionaries' Parse queries (EnFalseDb, NpFalseDb, PhDb) go to this server.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getPackageName())
                .server(Prefs.getString(this, "parse_server_url", "https://keyboard-app.example/parse/"))
                .build());
    }
}
