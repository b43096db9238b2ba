/*
 * Bundles a keyboard theme's drawing style into one object. It holds six Paint objects
 * (background, accent, accent background, symbols, secondary keys, key labels) and five int values
 * for the delete, caps-lock, shift-normal, shifted and return keys. Nested popup and candidate
 * style models complete it. The constructor fills every field at once, and each field has a plain
 * getter and setter. Paints and nested models are stored by reference, so a change to one shared
 * Paint affects every holder of it.
 */
package np.com.nepalipatro.keyboard.models;

import android.graphics.Paint;

public class KeyboardStyleModel {

    public Paint getAccentBgPaint() {
        return accentBgPaint;
    }

    public void setAccentBgPaint(Paint accentBgPaint) {
        this.accentBgPaint = accentBgPaint;
    }

    /**
     * No parameter carries this field's name; it is filled from the constructor's bgLight
     * argument.
     */
    private Paint accentBgPaint;

    public KeyboardPopupStyleModel getPopupStyleModel() {
        return popupStyleModel;
    }

    public void setPopupStyleModel(KeyboardPopupStyleModel popupStyleModel) {
        this.popupStyleModel = popupStyleModel;
    }

    /**
     * Popup colours live in their own model, so replacing this object swaps background and text
     * colour together.
     */
    private KeyboardPopupStyleModel popupStyleModel;

    public Paint getAccentPaint() {
        return accentPaint;
    }

    public void setAccentPaint(Paint accentPaint) {
        this.accentPaint = accentPaint;
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public void setBgPaint(Paint bgPaint) {
        this.bgPaint = bgPaint;
    }

    private Paint accentPaint;
    private Paint bgPaint;

    public Paint getSymbolsPaint() {
        return SymbolsPaint;
    }

    public void setSymbolsPaint(Paint symbolsPaint) {
        SymbolsPaint = symbolsPaint;
    }

    public Paint getSecondaryKeyPaint() {
        return secondaryKeyPaint;
    }

    public void setSecondaryKeyPaint(Paint secondaryKeyPaint) {
        this.secondaryKeyPaint = secondaryKeyPaint;
    }

    private Paint SymbolsPaint;
    private Paint secondaryKeyPaint;

    public Paint getKeyLabelPaint() {
        return keyLabelPaint;
    }

    public void setKeyLabelPaint(Paint keyLabelPaint) {
        this.keyLabelPaint = keyLabelPaint;
    }

    private Paint keyLabelPaint;

    public int getDeleteDrawable() {
        return deleteDrawable;
    }

    public void setDeleteDrawable(int deleteDrawable) {
        this.deleteDrawable = deleteDrawable;
    }

    private int deleteDrawable;

    public int getCapsLock() {
        return capsLock;
    }

    public void setCapsLock(int capsLock) {
        this.capsLock = capsLock;
    }

    public int getShiftNormal() {
        return shiftNormal;
    }

    public void setShiftNormal(int shiftNormal) {
        this.shiftNormal = shiftNormal;
    }

    public int getShifted() {
        return shifted;
    }

    public void setShifted(int shifted) {
        this.shifted = shifted;
    }

    public int getReturnDrawable() {
        return returnDrawable;
    }

    public void setReturnDrawable(int returnDrawable) {
        this.returnDrawable = returnDrawable;
    }

    public CandidateStyleModel getCandidateStyleModel() {
        return candidateStyleModel;
    }

    public void setCandidateStyleModel(CandidateStyleModel candidateStyleModel) {
        this.candidateStyleModel = candidateStyleModel;
    }

    /**
     * Candidate strip colours are grouped in a nested model rather than stored as separate fields
     * here.
     */
    private CandidateStyleModel candidateStyleModel;
    private int capsLock;
    private int shiftNormal;
    private int shifted;
    private int returnDrawable;

    /**
     * Parameter order differs from field order, and runs of parameters share a type (six Paints,
     * then five ints). Two swapped arguments therefore compile and only show up as wrong colours
     * or icons.
     */
    public KeyboardStyleModel(CandidateStyleModel candidateStyleModel, KeyboardPopupStyleModel popupStyleModel,
                              Paint bgPaint, Paint symbolsPaint, Paint secondaryKeyPaint, Paint keyLabelPaint,
                              Paint bgLight, Paint accentPaint, int deleteDrawable, int capsLock, int shiftNormal,
                              int shifted, int returnDrawable) {
        this.bgPaint = bgPaint;
        this.SymbolsPaint = symbolsPaint;
        this.accentBgPaint = bgLight;
        this.popupStyleModel = popupStyleModel;
        this.secondaryKeyPaint = secondaryKeyPaint;
        this.keyLabelPaint = keyLabelPaint;
        this.accentPaint = accentPaint;
        this.deleteDrawable = deleteDrawable;
        this.capsLock = capsLock;
        this.shiftNormal = shiftNormal;
        this.shifted = shifted;
        this.returnDrawable = returnDrawable;
        this.candidateStyleModel = candidateStyleModel;
    }


    /**
     * Seven theme names; nothing in this class maps a theme to any of the paints or values above.
     */
    public enum Keyboard_Theme {
        NORMAL,
        DARK,
        ORANGE,
        PINK,
        LIGHTBROWN,
        LIGHTBLUE,
        ROSEGOLD
    }

}
