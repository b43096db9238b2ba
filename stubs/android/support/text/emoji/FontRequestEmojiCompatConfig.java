/*
 * Stand-in for support-emoji's FontRequestEmojiCompatConfig (not served here): a config that would
 * fetch the emoji font named by the request. The font is never fetched; the system font shows the
 * text.
 */
package android.support.text.emoji;

import android.content.Context;
import android.support.v4.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    }
}
