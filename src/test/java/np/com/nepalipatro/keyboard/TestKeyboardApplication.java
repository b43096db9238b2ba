package np.com.nepalipatro.keyboard;

import java.io.IOException;
import java.io.UncheckedIOException;

import np.com.nepalipatro.keyboard.util.Prefs;
import standin.StandInServer;

/**
 * The app as the tests and the start install it: before it starts, the device's settings point the
 * servers it names at the stand-in server on this machine, so nothing leaves it.
 */
public class TestKeyboardApplication extends KeyboardApplication {
    public static StandInServer server;

    @Override
    public void onCreate() {
        synchronized (TestKeyboardApplication.class) {
            if (server == null) {
                try {
                    server = StandInServer.start();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        String base = server.baseUrl();
        Prefs.putString(this, "products_base_url", base + "/");
        Prefs.putString(this, "privacy_policy_url", base + "/keyboard/policies/privacy");
        Prefs.putString(this, "registration_url", base + "/keyboard/register");
        Prefs.putString(this, "parse_server_url", base + "/parse/");
        super.onCreate();
    }
}
