/*
 * Popup window over the keyboard that shows emojis in a six-column grid, one tab per category. The
 * constructor loads the face, nature and symbol string arrays, builds a category for each
 * non-empty one, inflates the layout and then creates one tab per category. Selecting a tab swaps
 * the adapter's emoji array for that category. Grid taps, the delete button and the back button
 * are all passed on to the EmojiListener.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.ad.EmojiAdapter;
import np.com.nepalipatro.keyboard.models.EmojisModel;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;

public final class EmojiPopup implements TabLayout.OnTabSelectedListener, View.OnClickListener, View.OnLongClickListener, EmojiAdapter.EmojiSelectListener {
    private EmojiAdapter adapter;
    /**
     * Public so other code can place or restyle the popup; this class only stores these fields.
     */
    public View anchorView;
    private List<EmojisModel> categories;
    public LinearLayout container;
    private Context context;
    private EmojisModel currentCategory;
    private ImageView deleteButton;
    private ImageView backButton;
    private GridView gridView;
    private EmojiListener listener;
    public PopupWindow popupWindow;
    private View rootView;
    private int selectedIndex = 0;
    public KeyboardStyleModel style;
    private TabLayout tabLayout;

    public interface EmojiListener {
        void onEmojiClick(String emoji);

        void onDeleteClick();

        void onPopupDismissed();
    }

    /**
     * A failed or missing string array turns into an empty array, so that category is left out
     * instead of breaking the popup.
     */
    public EmojiPopup(Context context, View anchorView, EmojiListener listener) {
        String[] faces;
        String[] symbols;
        String[] animals;
        this.context = context;
        this.anchorView = anchorView;
        this.categories = new ArrayList();
        this.listener = listener;
        try {
            if (this.context.getResources().getStringArray(R.array.emoji_faces) != null) {
                faces = this.context.getResources().getStringArray(R.array.emoji_faces);
            } else {
                faces = new String[0];
            }
        } catch (Exception e1) {
            faces = new String[0];
        }
        try {
            if (this.context.getResources().getStringArray(R.array.emoji_nature) != null) {
                animals = this.context.getResources().getStringArray(R.array.emoji_nature);
            } else {
                animals = new String[0];
            }
        } catch (Exception e2) {
            animals = new String[0];
        }
        try {
            if (this.context.getResources().getStringArray(R.array.emoji_symbols) != null) {
                symbols = this.context.getResources().getStringArray(R.array.emoji_symbols);
            } else {
                symbols = new String[0];
            }
        } catch (Exception e3) {
            symbols = new String[0];
        }
        try {
            if (this.context.getResources().getStringArray(R.array.emoji_flags) != null) {
                this.context.getResources().getStringArray(R.array.emoji_flags);
            }
        } catch (Exception e4) {
        }
        // Categories are added in this order, and setupTabs creates tabs in the same order, so a
        // tab's position is its index in categories.
        if (faces.length > 0) {
            this.categories.add(new EmojisModel(faces, R.drawable.ic_faces, "Faces"));
        }
        if (animals.length > 0) {
            this.categories.add(new EmojisModel(animals, R.drawable.ic_animal_emoji, "Nature"));
        }
        if (symbols.length > 0) {
            this.categories.add(new EmojisModel(symbols, R.drawable.ic_symbol_emoji, "Symbols"));
        }
        this.rootView = LayoutInflater.from(new ContextThemeWrapper(this.context, R.style.AppTheme)).inflate(R.layout.layout_emoji, null);
        // Full width and content height; the popup is created here but shown by other code.
        this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.gridView = this.rootView.findViewById(R.id.gridview_emojis);
        this.tabLayout = this.rootView.findViewById(R.id.tablayout_emojis);
        this.backButton = this.rootView.findViewById(R.id.iv_emojiview_back);
        this.deleteButton = this.rootView.findViewById(R.id.iv_emojiview_delete);
        this.container = this.rootView.findViewById(R.id.emojiview_container);
        // The listener is registered before setupTabs so that selecting the first tab reaches
        // onTabSelected and fills the grid.
        this.tabLayout.addOnTabSelectedListener(this);
        // The adapter starts with no emojis; a tab selection supplies them.
        this.adapter = new EmojiAdapter(this.context, new String[0], this);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setNumColumns(6);
        this.deleteButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnLongClickListener(this);
        setupTabs();
    }

    private void setupTabs() {
        // With no categories no tab is made, the grid stays empty, and getTabAt(0) is never
        // called.
        if (this.categories.size() > 0) {
            for (EmojisModel category : this.categories) {
                TabLayout.Tab newTab = this.tabLayout.newTab();
                int drawableResId = category.getEmojiIconres();
                // newTab() ties the tab to this layout; the check guards the context needed to
                // load the icon drawable.
                if (newTab.parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                this.tabLayout.addTab(newTab.setIcon(android.support.v7.content.res.AppCompatResources.getDrawable(newTab.parent.getContext(), drawableResId)));
            }
            this.tabLayout.setSelectedTabIndicatorColor(this.context.getResources().getColor(R.color.white));
            // Selects the first category so the grid opens with content.
            this.tabLayout.getTabAt(0).select();
        }
    }

    public final boolean isShowing() {
        try {
            return this.popupWindow.isShowing();
        } catch (Exception e) {
            return false;
        }
    }

    public final void dismiss() {
        if (this.popupWindow != null) {
            // The listener hears of the dismissal before the window closes; this happens only
            // through this method, for example from the back button.
            this.listener.onPopupDismissed();
            this.popupWindow.dismiss();
        }
    }

    public final void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        // An empty category is ignored, and the grid keeps the previous emojis.
        if (this.categories.get(index).getEmojis().length > 0) {
            this.currentCategory = this.categories.get(index);
            if (this.adapter != null) {
                this.adapter.emojis = this.currentCategory.getEmojis();
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public final void onTabReselected(TabLayout.Tab tab) {
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emojiview_back :
                dismiss();
                return;
            case R.id.iv_emojiview_delete :
                this.listener.onDeleteClick();
                return;
            default :
        }
    }

    public final boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click, and hence no single delete, follows
        // it.
        return true;
    }

    public final void onEmojiSelected(String emoji) {
        // A grid tap is passed straight to the listener, and the popup stays open.
        this.listener.onEmojiClick(emoji);
    }
}
