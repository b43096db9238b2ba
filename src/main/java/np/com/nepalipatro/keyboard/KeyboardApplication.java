package np.com.nepalipatro.keyboard;

import android.app.Application;

import com.google.android.gms.analytics.u2bb;
import com.google.android.gms.analytics.u2ce;
import com.google.firebase.analytics.FirebaseAnalytics;

/** The application: holds the analytics handles that AnalyticsTracker creates on first use. */
public class KeyboardApplication extends Application {
    public static u2ce googleAnalytics;
    public static u2bb tracker;
    public FirebaseAnalytics firebaseAnalytics;
}
