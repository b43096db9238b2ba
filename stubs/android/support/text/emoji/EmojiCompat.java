/*
 * Stand-in for the support library's EmojiCompat (android.support.text.emoji, support-emoji, not
 * served by any registry here). Its real job is downloading an emoji font; here text shows in the
 * system font, so init has nothing to load and reports the library ready at once.
 */
package android.support.text.emoji;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/** EmojiCompat: one instance per process, made by the first init. */
public class EmojiCompat {
    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    /** EmojiCompat.init: the first config wins, as with the real library. */
    public static EmojiCompat init(final Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    instance = new EmojiCompat();
                    if (config.mInitCallbacks != null) {
                        final Set<InitCallback> callbacks = config.mInitCallbacks;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                for (InitCallback callback : callbacks) {
                                    callback.onInitialized();
                                }
                            }
                        });
                    }
                }
            }
        }
        return instance;
    }

    /** EmojiCompat.get. */
    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    /** EmojiCompat.Config: mReplaceAll is replaceAll, mInitCallbacks the init callbacks. */
    public abstract static class Config {
        public boolean mReplaceAll;
        public Set<InitCallback> mInitCallbacks;
    }

    /** EmojiCompat.InitCallback. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }
    }
}
