/*
 * Supplies emoji cells to an AdapterView: each entry of emojis is a hex code that getItem turns
 * into text through KeyboardUtils.hexToString, and a tap on a cell passes that text to the
 * EmojiSelectListener. Building the adapter also sets up EmojiCompat with a downloadable-font
 * config that replaces all emoji, and registers a callback that saves the EmojiCompat instance
 * once loading finishes. Cells use CustomEmojiView, with a holder kept in the view tag so recycled
 * views skip findViewById.
 */
package np.com.nepalipatro.keyboard.ad;

import android.content.Context;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.FontRequestEmojiCompatConfig;
import android.support.v4.util.Preconditions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;
import np.com.nepalipatro.keyboard.views.CustomEmojiView;

public final class EmojiAdapter extends ArrayAdapter {

    public String[] emojis;
    private Context context;
    private EmojiViewHolder holder;
    private EmojiSelectListener listener;
    android.support.text.emoji.EmojiCompat emojiCompat;

    public interface EmojiSelectListener {
        void onEmojiSelected(String text);
    }

    public EmojiAdapter(Context context, String[] emojis, EmojiSelectListener listener) {
        // The super call gets no item list; getCount and getItem are overridden to read emojis
        // instead.
        super(context, R.layout.layout_emoji);
        // Request the downloadable emoji font for EmojiCompat
        EmojiCompat.Config config;
        android.support.v4.provider.FontRequest fontRequest = new android.support.v4.provider.FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat", java.util.Collections.<java.util.List<byte[]>>emptyList());
        config = new FontRequestEmojiCompatConfig(getContext(), fontRequest);

        // Replace-all asks EmojiCompat to draw every emoji with its font, not only those the
        // system cannot show.
        config.mReplaceAll = true;
        EmojiCompat.InitCallback initCallback = new EmojiCompat.InitCallback() {
            @Override
            public void onInitialized() {
                // Runs after the font has loaded; until then emojiCompat stays null.
                emojiCompat = EmojiCompat.get();
                // By this time, EmojiCompat should be ready to process emojis
            }
        };

        Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
        // Creates the callback set when the config has none yet, so the add below has a set to add
        // to.
        if (config.mInitCallbacks == null) {
            config.mInitCallbacks = new android.support.v4.util.ArraySet<>();
        }
        config.mInitCallbacks.add(initCallback);


// Install the config
        EmojiCompat.init(config);
        this.context = context;
        this.emojis = emojis;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return emojis.length;
    }

    @Override
    public Object getItem(int position) {
        // Decodes on every call, so the click handler decodes the hex again instead of reusing the
        // shown text.
        return KeyboardUtils.hexToString(emojis[position]);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // This new holder is replaced by the tagged one when the view is recycled.
        holder = new EmojiViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_emoji_item, viewGroup, false);
            holder.emojiView = view.findViewById(R.id.tv_item_emoji);
            view.setTag(holder);
        } else {
            holder = (EmojiViewHolder) view.getTag();
        }

        holder.emojiView.setText(getItem(position).toString());

        // A fresh listener on each bind, so a recycled cell reports the emoji at its current
        // position.
        holder.emojiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEmojiSelected(getItem(position).toString());
            }
        });

        return view;
    }

    public final class EmojiViewHolder {
        CustomEmojiView emojiView;
    }
}
