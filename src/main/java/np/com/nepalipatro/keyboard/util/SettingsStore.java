package np.com.nepalipatro.keyboard.util;

/** The settings store under the name some callers use; see {@link Prefs}. */
public final class SettingsStore extends Prefs {
}
