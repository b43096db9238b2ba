/*
 * Stand-in for support-emoji's FontRequestEmojiCompatConfig (not served here), under the name the
 * code writes: a config that would fetch the emoji font named by the request. The font is never
 * fetched; the system font shows the text.
 */
package android.support.text.emoji;

import android.content.Context;
import android.support.v4.provider.FontRequest;

public class u2cf extends if_.u2cb {
    public u2cf(Context context, FontRequest request) {
    }
}
