/*
 * Describes one keyboard choice: a display name, an int mode, a resource held as an untyped
 * Object, an optional InputMethodInfo and a package name. The two constructors differ only in
 * whether inputMethodInfo is supplied. Neither sets packageName, which stays null until
 * setPackageName is called.
 */
package np.com.nepalipatro.keyboard.models;

import android.view.inputmethod.InputMethodInfo;

public class KeyboardsModel {
    /**
     * Every argument is stored as given; no value is checked.
     */
    public KeyboardsModel(String keyBoardName, int keyboardMode, Object keyboardResource, InputMethodInfo inputMethodInfo) {
        this.keyBoardName = keyBoardName;
        this.keyboardMode = keyboardMode;
        this.keyboardResource = keyboardResource;
        this.inputMethodInfo = inputMethodInfo;
    }

    /**
     * This constructor leaves inputMethodInfo null, so callers must handle a null from
     * getInputMethodInfo().
     */
    public KeyboardsModel(String keyBoardName, int keyboardMode, Object keyboardResource) {
        this.keyBoardName = keyBoardName;
        this.keyboardMode = keyboardMode;
        this.keyboardResource = keyboardResource;
        this.inputMethodInfo = null;
    }

    public String getKeyBoardName() {
        return keyBoardName;
    }

    public void setKeyBoardName(String keyBoardName) {
        this.keyBoardName = keyBoardName;
    }

    public int getKeyboardMode() {
        return keyboardMode;
    }

    public void setKeyboardMode(int keyboardMode) {
        this.keyboardMode = keyboardMode;
    }

    /**
     * Typed Object, so a reader must cast it back to the stored type; a wrong cast fails at
     * runtime with ClassCastException.
     */
    public Object getKeyboardResource() {
        return keyboardResource;
    }

    public void setKeyboardResource(Object keyboardResource) {
        this.keyboardResource = keyboardResource;
    }

    private String keyBoardName;
    private int keyboardMode;
    private Object keyboardResource;
    /**
     * No constructor takes this value; only setPackageName fills it.
     */
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public InputMethodInfo getInputMethodInfo() {
        return inputMethodInfo;
    }

    public void setInputMethodInfo(InputMethodInfo inputMethodInfo) {
        this.inputMethodInfo = inputMethodInfo;
    }

    private InputMethodInfo inputMethodInfo;

}
