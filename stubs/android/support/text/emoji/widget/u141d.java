/*
 * Stand-in for support-emoji's EmojiTextViewHelper (not served here), under the names the code
 * writes. With the system font showing emoji there are no emoji spans to add, so the text view's
 * transformation method, input filters and all-caps setting stay as they are.
 */
package android.support.text.emoji.widget;

import android.text.InputFilter;
import android.widget.TextView;

public final class u141d {
    /** The helper's implementation object. */
    public final Impl ιᵎ = new Impl();

    public u141d(TextView textView) {
    }

    public static final class Impl {
        /** updateTransformationMethod. */
        public void ʳ() {
        }

        /** getFilters: the given filters, unchanged. */
        public InputFilter[] ॱ(InputFilter[] filters) {
            return filters;
        }

        public void setAllCaps(boolean allCaps) {
        }
    }
}
