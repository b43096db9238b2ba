/*
 * Holds the popup background and popup text colour as ints, set by the constructor and changeable
 * through setters.
 */
package np.com.nepalipatro.keyboard.models;

public class KeyboardPopupStyleModel {
    /**
     * Public, so it can be written directly as well as through setPopupBg.
     */
    public int PopupBg;

    public KeyboardPopupStyleModel(int popupBg, int popupTextColor) {
        this.PopupBg = popupBg;
        this.popupTextColor = popupTextColor;
    }

    public int getPopupBg() {
        return PopupBg;
    }

    public void setPopupBg(int popupBg) {
        PopupBg = popupBg;
    }

    public int getPopupTextColor() {
        return popupTextColor;
    }

    public void setPopupTextColor(int popupTextColor) {
        this.popupTextColor = popupTextColor;
    }

    private int popupTextColor;
}
