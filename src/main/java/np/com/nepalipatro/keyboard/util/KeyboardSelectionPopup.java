/*
 * Builds the keyboard chooser popup. The constructor inflates the layout and wires the settings,
 * home and close buttons. It loads the keyboard list from KeyboardUtils and wraps the view in a
 * PopupWindow that fills the screen. The constructor does not show the window.
 * KeyboardSelectionItemClickListener reads keyboards, mContext and listener to handle grid taps,
 * and then calls dismissPopup. A spell checker session is opened with this object as its listener,
 * and its result callbacks do nothing. dismissPopup closes both the window and the session.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.ad.PopupGridAdapter;
import np.com.nepalipatro.keyboard.models.KeyboardsModel;

public final class KeyboardSelectionPopup implements
        View.OnClickListener,
        /*spell checker service*/
        SpellCheckerSession.SpellCheckerSessionListener {
    public final Context mContext;
    /**
     * Grid positions index straight into this list, so the grid adapter must keep the same order.
     */
    public final List<KeyboardsModel> keyboards;
    public final PopupWindow popupWindow;
    public final View anchorView;
    public final GridView gridView;
    public PopupGridAdapter keyboardAdapter;
    /**
     * Package-visible so the item click listener can report selections through it.
     */
    final KeyboardSelectionListener listener;
    private final View popupView;
    private final ImageView settingsButton;
    private final ImageView closeButton;
    private final SpellCheckerSession spellCheckerSession;
    private final TextServicesManager textServicesManager;
    private ImageView homeButton;
    private boolean spellCheckEnabled = false;


    public KeyboardSelectionPopup(Context context, View anchorView, KeyboardSelectionListener listener) {
        mContext = context;
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_keyboardselection, null);
        this.anchorView = anchorView;
        gridView = popupView.findViewById(R.id.gv_keyboards);
        settingsButton = popupView.findViewById(R.id.iv_settings);
        closeButton = popupView.findViewById(R.id.iv_popup_close);
        homeButton = popupView.findViewById(R.id.iv_home);

        closeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        /*init keyboard*/
        keyboards = KeyboardUtils.buildKeyboardList(mContext);

        this.listener = listener;

        // Width and height both MATCH_PARENT, so the popup covers its whole parent window.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        /*init spell check*/
        textServicesManager = (TextServicesManager) mContext.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
        // A null locale with the last argument true makes the session follow the system spell
        // checker language. The session can be null, for example when spell checking is turned
        // off, which is why dismissPopup checks it.
        spellCheckerSession = textServicesManager.newSpellCheckerSession(null, null, this, true);
    }


    /**
     * The window is dismissed before the session is closed; a failure in either is printed and not
     * thrown. The closed session is not reopened, so this object is not meant to be shown again
     * after dismissal.
     */
    public final void dismissPopup() {
        try {
            popupWindow.dismiss();
            if (spellCheckerSession != null) spellCheckerSession.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onClick(View v) {
        // Taps on views with any other id are ignored.
        switch (v.getId()) {
            case R.id.iv_settings:
                listener.onSettingsClicked();
                break;
            case R.id.iv_home:
                listener.onHomeClicked();
                break;
            case R.id.iv_popup_close:
                listener.onCloseClicked();
                break;
        }
    }


    /**
     * Sentence suggestions from the session are discarded.
     */
    @Override
    public final void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
    }


    /**
     * Word suggestions from the session are discarded as well.
     */
    @Override
    public final void onGetSuggestions(SuggestionsInfo[] results) {

    }


    /**
     * Callbacks the popup's owner implements. onInputMethodSelected and onKeyboardModeSelected
     * come from grid taps; the other three come from the header buttons.
     */
    public interface KeyboardSelectionListener {
        void onInputMethodSelected(InputMethodInfo info);

        void onKeyboardModeSelected(int mode);

        void onSettingsClicked();

        void onHomeClicked();

        void onCloseClicked();
    }
}
