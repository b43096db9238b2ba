package np.com.nepalipatro.keyboard.util;

public final class StringUtils {

    /** True for a null or empty string. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
