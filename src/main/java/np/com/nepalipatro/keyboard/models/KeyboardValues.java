/*
 * Collects keyboard session state in one mutable holder. It keeps the context, input connection,
 * editor info, keyboard and candidate views, composing buffer, enter and space keys, completion
 * data, suggestion list and several flags. The setters do no checks, so object fields stay null
 * and flags false until set. The class is package-private, so only code in the models package can
 * use it.
 */
package np.com.nepalipatro.keyboard.models;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.List;

import np.com.nepalipatro.keyboard.views.CandidateView;

class KeyboardValues {
    private boolean mCapsLock;
    private Context mContext;
    private CandidateView mKeyboardCandidateView;
    /**
     * Held by reference: text appended to the StringBuilder returned by getStbComposing changes
     * this buffer, while setStbComposing replaces it with another object.
     */
    private StringBuilder stbComposing;
    private EditorInfo editorInfo;

    private KeyboardView inputView;

    /**
     * Stored as given with no check, so it may be null or refer to whichever connection was last
     * set.
     */
    private InputConnection mInputConnection;
    private Keyboard.Key mEnterKey;

    /**
     * A String despite its name; nothing in this class constrains or parses its content.
     */
    private String holdFirstIndex;
    private Keyboard.Key mSpaceKey;

    /**
     * Nothing here ties this flag to whether mCompletions is set; each changes only through its
     * own setter.
     */
    private boolean mCompletionOn;
    /**
     * Stored and returned by reference, so the array is not copied on set or get.
     */
    private CompletionInfo[] mCompletions;
    /**
     * The list is kept by reference, not copied.
     */
    private List<String> suggestions;
    private boolean isExtractViewShown;
    private boolean mTempSuggFlag;

    public Keyboard.Key getmEnterKey() {
        return mEnterKey;
    }

    public void setmEnterKey(Keyboard.Key mEnterKey) {
        this.mEnterKey = mEnterKey;
    }

    public Keyboard.Key getmSpaceKey() {
        return mSpaceKey;
    }

    public void setmSpaceKey(Keyboard.Key mSpaceKey) {
        this.mSpaceKey = mSpaceKey;
    }

    public InputConnection getmInputConnection() {
        return mInputConnection;
    }

    public void setmInputConnection(InputConnection mInputConnection) {
        this.mInputConnection = mInputConnection;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public CandidateView getmKeyboardCandidateView() {
        return mKeyboardCandidateView;
    }

    public void setmKeyboardCandidateView(CandidateView mKeyboardCandidateView) {
        this.mKeyboardCandidateView = mKeyboardCandidateView;
    }

    public StringBuilder getStbComposing() {
        return stbComposing;
    }

    public void setStbComposing(StringBuilder stbComposing) {
        this.stbComposing = stbComposing;
    }

    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    public void setEditorInfo(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
    }

    public KeyboardView getInputView() {
        return inputView;
    }

    public void setInputView(KeyboardView inputView) {
        this.inputView = inputView;
    }

    public String getHoldFirstIndex() {
        return holdFirstIndex;
    }

    public void setHoldFirstIndex(String holdFirstIndex) {
        this.holdFirstIndex = holdFirstIndex;
    }

    public boolean ismCompletionOn() {
        return mCompletionOn;
    }

    public void setmCompletionOn(boolean mCompletionOn) {
        this.mCompletionOn = mCompletionOn;
    }

    public CompletionInfo[] getmCompletions() {
        return mCompletions;
    }

    public void setmCompletions(CompletionInfo[] mCompletions) {
        this.mCompletions = mCompletions;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }

    public boolean isExtractViewShown() {
        return isExtractViewShown;
    }

    public void setExtractViewShown(boolean extractViewShown) {
        isExtractViewShown = extractViewShown;
    }

    public boolean ismCapsLock() {
        return mCapsLock;
    }

    public void setmCapsLock(boolean mCapsLock) {
        this.mCapsLock = mCapsLock;
    }

    public boolean ismTempSuggFlag() {
        return mTempSuggFlag;
    }

    public void setmTempSuggFlag(boolean mTempSuggFlag) {
        this.mTempSuggFlag = mTempSuggFlag;
    }
}
