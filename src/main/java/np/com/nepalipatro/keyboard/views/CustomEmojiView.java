/*
 * Text view that sends emoji rendering through the support library's EmojiTextViewHelper. The
 * constructor installs the helper's transformation method, and the filter and all-caps setters
 * pass through the helper so that emoji handling stays in place after those settings change.
 */
package np.com.nepalipatro.keyboard.views;

import android.content.Context;
import android.support.text.emoji.widget.EmojiTextViewHelper;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.util.AttributeSet;

public class CustomEmojiView extends AppCompatTextView {
	public CustomEmojiView(Context context) {
		this(context, null);
	}

	public CustomEmojiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getEmojiTextViewHelper().mHelper.updateTransformationMethod();
	}

	@Override
	public void setFilters(InputFilter[] filters) {
		super.setFilters(getEmojiTextViewHelper().mHelper.getFilters(filters));
	}

	@Override
	public void setAllCaps(boolean allCaps) {
		super.setAllCaps(allCaps);
		getEmojiTextViewHelper().mHelper.setAllCaps(allCaps);
	}

	private EmojiTextViewHelper emojiHelper;
	/**
	 * The helper is created lazily so the overrides still work if they run during the superclass
	 * constructor, which executes before this class's fields are set.
	 */
	private EmojiTextViewHelper getEmojiTextViewHelper() {
		if (emojiHelper == null) {
			emojiHelper = new EmojiTextViewHelper(this);
		}
		return emojiHelper;
	}
}
