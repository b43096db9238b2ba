/*
 * Stand-in for support-emoji's EmojiTextViewHelper (not served here). With the system font showing
 * emoji there are no emoji spans to add, so the text view's transformation method, input filters
 * and all-caps setting stay as they are.
 */
package android.support.text.emoji.widget;

import android.text.InputFilter;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    /** The helper's implementation object. */
    public final HelperInternal mHelper = new HelperInternal();

    public EmojiTextViewHelper(TextView textView) {
    }

    public static final class HelperInternal {
        public void updateTransformationMethod() {
        }

        /** The given filters, unchanged. */
        public InputFilter[] getFilters(InputFilter[] filters) {
            return filters;
        }

        public void setAllCaps(boolean allCaps) {
        }
    }
}
