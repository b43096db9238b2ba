/*
 * Stand-in for the support library's EmojiCompat (android.support.text.emoji, support-emoji, not
 * served by any registry here), under the names the code writes. Its real job is downloading an
 * emoji font; here text shows in the system font, so init has nothing to load and reports the
 * library ready at once.
 */
package android.support.text.emoji;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/** EmojiCompat: one instance per process, made by the first init. */
public class if_ {
    private static volatile if_ instance;

    private if_() {
    }

    /** EmojiCompat.init: the first config wins, as with the real library. */
    public static if_ ॱ(final u2cb config) {
        if (instance == null) {
            synchronized (if_.class) {
                if (instance == null) {
                    instance = new if_();
                    if (config.ᐨʿ != null) {
                        final Set<u2ce> callbacks = config.ᐨʿ;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                for (u2ce callback : callbacks) {
                                    callback.ᵎ();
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
    public static if_ ᐝʼ() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    /** EmojiCompat.Config: ᐩˊ is replaceAll, ᐨʿ the init callbacks. */
    public abstract static class u2cb {
        public boolean ᐩˊ;
        public Set<u2ce> ᐨʿ;
    }

    /** EmojiCompat.InitCallback: ᵎ is onInitialized. */
    public abstract static class u2ce {
        public void ᵎ() {
        }
    }
}
