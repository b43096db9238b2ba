/*
 * Immutable holder pairing a Context with an FCM token, handed to RegistrationRequestCallback.
 */
package np.com.nepalipatro.keyboard;

import android.content.Context;

public final class RegistrationRequest {
    public final String fcmToken;
    public final Context context;

    public RegistrationRequest(Context context, String fcmToken) {
        this.fcmToken = fcmToken;
        this.context = context;
    }
}
