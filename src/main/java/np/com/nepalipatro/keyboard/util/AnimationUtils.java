package np.com.nepalipatro.keyboard.util;

public final class AnimationUtils {
    /**
     * Callback type held by the animation listener below; it declares no methods.
     */
    public interface AnimationCallback {
    }
}
