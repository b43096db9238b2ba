/*
 * Receives the HTTP status of an FCM registration post from HttpPostTask and logs through
 * DebugConfig whether it matched the SUCCESS code.
 */
package np.com.nepalipatro.keyboard;

import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.HttpPostTask;

public final class RegistrationRequestCallback implements HttpPostTask.FcmRegistrationCallback {
    final RegistrationRequest registrationRequest;

    public RegistrationRequestCallback(RegistrationRequest registrationRequest) {
        this.registrationRequest = registrationRequest;
    }

    @Override
    public void onStatusCode(int code) {
        // Any other code counts as a failure and is only logged; nothing is retried.
        if (HttpPostTask.FcmStatusCodes.SUCCESS == code) {
            DebugConfig.log("FCM Registration sent successfully");
        } else {
            DebugConfig.log("FCM Registration sent failed");
        }
    }
}
