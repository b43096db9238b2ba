/*
 * Builds the keyboard's drawing style from the theme name saved in preferences and publishes it
 * through the static keyboardStyle field. The constructor runs applyTheme, which reads the
 * preference and dispatches to one of six private builders. Each builder creates fresh Paint
 * objects for the background, labels, symbols and accent, picks drawable IDs for the shift states
 * and the return and delete keys, wraps the candidate and popup colours in their models, and
 * finally assigns a new KeyboardStyleModel. Calling applyTheme again after the preference changes
 * replaces the shared model. The paint and drawable fields hold only the values from the latest
 * build.
 */
package np.com.nepalipatro.keyboard.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.models.CandidateStyleModel;
import np.com.nepalipatro.keyboard.models.KeyboardPopupStyleModel;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;

public final class KeyboardStyleHolder {

    /**
     * Used for the preference read and for resolving every colour and dimension, so it must stay
     * usable for as long as applyTheme may be called.
     */
    private Context mContext;
    /**
     * Holds the last value read from the preference. It is consulted only inside applyTheme.
     */
    private String themeName;

    /**
     * Each apply method assigns new Paint instances here instead of changing the existing ones, so
     * a model built earlier keeps its own paints.
     */
    private Paint accentPaint;
    private Paint accentBgPaint;
    private Paint keyLabelPaint;
    private Paint secondaryLabelPaint;
    private Paint symbolPaint;
    private Paint backgroundPaint;
    private CandidateStyleModel candidateStyle;
    private KeyboardPopupStyleModel popupStyleModel;

    /**
     * Drawable resource IDs passed into the model. The dark theme chooses the white variants, and
     * every other builder chooses the plain ones.
     */
    int shiftDrawable;
    int shifted;
    int capsLock;
    int returnDrawable;
    int backDeleteDrawable;

    /**
     * Static and public, so every reader shares whichever model the most recent completed builder
     * produced. It starts out null.
     */
    public static KeyboardStyleModel keyboardStyle;

    /**
     * Applies the theme immediately, so keyboardStyle is set once construction returns, unless
     * reading the preference or a resource throws.
     */
    public KeyboardStyleHolder(Context context) {
        mContext = context;
        applyTheme();
    }

    /**
     * Re-reads the preference on each call, so calling this after the user changes theme rebuilds
     * the style without needing a new holder.
     */
    public final void applyTheme() {
        try
        {
            // The NORMAL name is passed as the default value. Comparisons below ignore case, so
            // "normal" and "Normal" both match. Any name matching no branch ends in the final else
            // and gets the normal theme.
            themeName = PrefsHelper.getString(mContext, "prefs_keyboard_theme", KeyboardStyleModel.Keyboard_Theme.NORMAL.name());
            if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.NORMAL.name()))
                applyNormalTheme();
            else if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.DARK.name()))
                applyDarkTheme();
            else if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.ORANGE.name()))
                applyNormalTheme(); // no colours of its own
            else if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.LIGHTBROWN.name()))
                applyLightBrownTheme();
            else if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.LIGHTBLUE.name()))
                applyLightBlueTheme();
            else if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.PINK.name()))
                applyPinkTheme();
            else if (themeName.equalsIgnoreCase(KeyboardStyleModel.Keyboard_Theme.ROSEGOLD.name()))
                applyRoseGoldTheme();
            else
                applyNormalTheme(); //default
        }
        catch (Exception ex) {
            // An exception, such as a missing resource, is only printed. Because every builder
            // assigns keyboardStyle as its last step, the previously published model (or null)
            // stays in place, although the paint fields may already hold partly rebuilt values.
            ex.printStackTrace();
        }
    }

    /**
     * Differs from the normal theme only in its background, accent-background, candidate and popup
     * colour resources. The label, symbol and accent text paints and the icons match the normal
     * theme.
     */
    private void applyLightBrownTheme() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Colours and sizes are resolved through the context's Resources at the moment this runs,
        // and getDimension returns a pixel value.
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.normal_lightbrown_theme));

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setStrokeWidth(1);
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAlpha(50);
        // Only the secondary label paint gets an explicit typeface. Key labels and symbols keep
        // the Paint default.
        secondaryLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        secondaryLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        // Secondary labels, key labels and symbols each take their text size from a separate
        // dimension resource.
        secondaryLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_secondary_text_size));

        keyLabelPaint = new Paint();
        keyLabelPaint.setStyle(Paint.Style.FILL);
        keyLabelPaint.setStrokeWidth(1);
        keyLabelPaint.setAntiAlias(true);
        keyLabelPaint.setAlpha(50);
        keyLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        keyLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_text_size));

        symbolPaint = new Paint();
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setAlpha(50);
        symbolPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        symbolPaint.setTextSize(mContext.getResources().getDimension(R.dimen.symbol_text_size));

        accentPaint = new Paint();
        // With centred alignment, the x given to drawText is the centre of the text, not its left
        // edge.
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.WHITE);
        accentPaint.setColor(mContext.getResources().getColor(R.color.key_color));
        accentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        accentBgPaint = new Paint();
        accentBgPaint.setTextAlign(Paint.Align.CENTER);
        accentBgPaint.setAntiAlias(true);
        accentBgPaint.setColor(mContext.getResources().getColor(R.color.lightbrown_accentbg));
        accentBgPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Same icon set as the normal, light-blue, pink and rose-gold themes.
        shiftDrawable = R.drawable.ic_shift_normal;
        shifted = R.drawable.ic_shift_pressed;
        capsLock = R.drawable.ic_shift_lock;
        returnDrawable = R.drawable.ic_keyboard_return;
        backDeleteDrawable = R.drawable.ic_back_delete;

        // Four colour resource IDs, in the order the CandidateStyleModel constructor takes them.
        // Unlike the normal theme, the third is plain white.
        candidateStyle = new CandidateStyleModel(R.color.normal_lightbrown_candidate, R.color.candidate_normal, R.color.white, R.color.candidate_other);
        popupStyleModel = new KeyboardPopupStyleModel(R.color.lightbrown_theme_popupbg, R.color.lightbrown_theme_popuptext);

        // Assigned only after every part exists, so a failure earlier in this method never
        // publishes a half-built model.
        keyboardStyle = new KeyboardStyleModel(candidateStyle, popupStyleModel, backgroundPaint, symbolPaint, secondaryLabelPaint, keyLabelPaint, accentBgPaint, accentPaint,
                backDeleteDrawable, capsLock, shiftDrawable, shifted, returnDrawable);
    }

    /**
     * Built the same way as the light-brown variant, using light-blue background,
     * accent-background and popup colours. Its candidate style ends with grey_200.
     */
    private void applyLightBlueTheme() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.lightblue_theme));

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setStrokeWidth(1);
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAlpha(50);
        secondaryLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        secondaryLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        secondaryLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_secondary_text_size));

        keyLabelPaint = new Paint();
        keyLabelPaint.setStyle(Paint.Style.FILL);
        keyLabelPaint.setStrokeWidth(1);
        keyLabelPaint.setAntiAlias(true);
        keyLabelPaint.setAlpha(50);
        keyLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        keyLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_text_size));

        symbolPaint = new Paint();
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setAlpha(50);
        symbolPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        symbolPaint.setTextSize(mContext.getResources().getDimension(R.dimen.symbol_text_size));

        accentPaint = new Paint();
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.WHITE);
        accentPaint.setColor(mContext.getResources().getColor(R.color.key_color));
        accentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        accentBgPaint = new Paint();
        accentBgPaint.setTextAlign(Paint.Align.CENTER);
        accentBgPaint.setAntiAlias(true);
        accentBgPaint.setColor(mContext.getResources().getColor(R.color.lightblue_accentbg));
        accentBgPaint.setTypeface(Typeface.DEFAULT_BOLD);

        shiftDrawable = R.drawable.ic_shift_normal;
        shifted = R.drawable.ic_shift_pressed;
        capsLock = R.drawable.ic_shift_lock;
        returnDrawable = R.drawable.ic_keyboard_return;
        backDeleteDrawable = R.drawable.ic_back_delete;

        popupStyleModel = new KeyboardPopupStyleModel(R.color.lightbrown_theme_popupbg, R.color.lightbrown_theme_popuptext);
        // Shares candidate_normal and white with the light-brown candidate style, but uses
        // grey_200 instead of candidate_other as the fourth colour.
        candidateStyle = new CandidateStyleModel(R.color.lightblue_candidate, R.color.candidate_normal, R.color.white,
                R.color.grey_200);

        popupStyleModel = new KeyboardPopupStyleModel(R.color.lightblue_theme_popupbg, R.color.lightblue_teme_popuptext);

        // As in every builder, the argument order is candidate, popup, background, symbol,
        // secondary label, key label, accent background and accent, then the delete, caps-lock,
        // shift, shifted and return drawables. Swapping two paints still compiles but draws with
        // the wrong one.
        keyboardStyle = new KeyboardStyleModel(candidateStyle, popupStyleModel, backgroundPaint, symbolPaint, secondaryLabelPaint, keyLabelPaint, accentBgPaint, accentPaint,
                backDeleteDrawable, capsLock, shiftDrawable, shifted, returnDrawable);
    }

    /**
     * Pink background, accent-background and popup colours on the normal-theme paints and icons.
     * The candidate style uses grey_700 where the normal theme uses candidate_normal.
     */
    private void applyPinkTheme() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.pink_theme));

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setStrokeWidth(1);
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAlpha(50);
        secondaryLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        secondaryLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        secondaryLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_secondary_text_size));

        keyLabelPaint = new Paint();
        keyLabelPaint.setStyle(Paint.Style.FILL);
        keyLabelPaint.setStrokeWidth(1);
        keyLabelPaint.setAntiAlias(true);
        keyLabelPaint.setAlpha(50);
        keyLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        keyLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_text_size));

        symbolPaint = new Paint();
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setAlpha(50);
        symbolPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        symbolPaint.setTextSize(mContext.getResources().getDimension(R.dimen.symbol_text_size));

        accentPaint = new Paint();
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.WHITE);
        accentPaint.setColor(mContext.getResources().getColor(R.color.key_color));
        accentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        accentBgPaint = new Paint();
        accentBgPaint.setTextAlign(Paint.Align.CENTER);
        accentBgPaint.setAntiAlias(true);
        accentBgPaint.setColor(mContext.getResources().getColor(R.color.pink_accentbg));
        accentBgPaint.setTypeface(Typeface.DEFAULT_BOLD);

        shiftDrawable = R.drawable.ic_shift_normal;
        shifted = R.drawable.ic_shift_pressed;
        capsLock = R.drawable.ic_shift_lock;
        returnDrawable = R.drawable.ic_keyboard_return;
        backDeleteDrawable = R.drawable.ic_back_delete;

        // The second colour, grey_700, is the same resource as the label paints above, and the
        // third is white, as in most themes.
        candidateStyle = new CandidateStyleModel(R.color.pink_candidate, R.color.grey_700, R.color.white, R.color.candidate_other);
        popupStyleModel = new KeyboardPopupStyleModel(R.color.pink_theme_popupbg, R.color.pink_theme_popuptext);

        keyboardStyle = new KeyboardStyleModel(candidateStyle, popupStyleModel, backgroundPaint, symbolPaint, secondaryLabelPaint, keyLabelPaint, accentBgPaint, accentPaint,
                backDeleteDrawable, capsLock, shiftDrawable, shifted, returnDrawable);
    }

    /**
     * Base theme used for NORMAL, ORANGE and any unrecognised name: grey_700 label,
     * secondary-label and symbol text, key_color accent text, and the only candidate style that
     * uses candidate_recommended.
     */
    private void applyNormalTheme() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.normal_keyboard_theme));

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setStrokeWidth(1);
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAlpha(50);
        secondaryLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        secondaryLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        secondaryLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_secondary_text_size));

        keyLabelPaint = new Paint();
        keyLabelPaint.setStyle(Paint.Style.FILL);
        keyLabelPaint.setStrokeWidth(1);
        keyLabelPaint.setAntiAlias(true);
        keyLabelPaint.setAlpha(50);
        keyLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        keyLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_text_size));

        symbolPaint = new Paint();
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setAlpha(50);
        symbolPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        symbolPaint.setTextSize(mContext.getResources().getDimension(R.dimen.symbol_text_size));

        accentPaint = new Paint();
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.WHITE);
        accentPaint.setColor(mContext.getResources().getColor(R.color.key_color));
        accentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        accentBgPaint = new Paint();
        accentBgPaint.setTextAlign(Paint.Align.CENTER);
        accentBgPaint.setAntiAlias(true);
        accentBgPaint.setColor(mContext.getResources().getColor(R.color.normal_theme_accentbg));
        accentBgPaint.setTypeface(Typeface.DEFAULT_BOLD);

        shiftDrawable = R.drawable.ic_shift_normal;
        shifted = R.drawable.ic_shift_pressed;
        capsLock = R.drawable.ic_shift_lock;
        returnDrawable = R.drawable.ic_keyboard_return;
        backDeleteDrawable = R.drawable.ic_back_delete;

        // candidate_recommended sits in the third position, where every other builder passes
        // white.
        candidateStyle = new CandidateStyleModel(R.color.normal_keyboard_candidate, R.color.candidate_normal, R.color.candidate_recommended, R.color.candidate_other);
        popupStyleModel = new KeyboardPopupStyleModel(R.color.normal_theme_popupbg, R.color.normal_theme_popuptext);

        keyboardStyle = new KeyboardStyleModel(candidateStyle, popupStyleModel, backgroundPaint, symbolPaint, secondaryLabelPaint, keyLabelPaint, accentBgPaint, accentPaint,
                backDeleteDrawable, capsLock, shiftDrawable, shifted, returnDrawable);
    }

    /**
     * White label, secondary-label and symbol text on the dark background, with the white icon
     * variants. Unlike the other builders, it never applies key_color, so the accent paint stays
     * Color.WHITE.
     */
    private void applyDarkTheme() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.dark_theme_bg));

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setStrokeWidth(1);
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAlpha(50);
        secondaryLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        secondaryLabelPaint.setColor(mContext.getResources().getColor(R.color.white));
        // This theme switches the secondary labels, key labels and symbols from grey_700 to white.
        secondaryLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_secondary_text_size));

        keyLabelPaint = new Paint();
        keyLabelPaint.setStyle(Paint.Style.FILL);
        keyLabelPaint.setStrokeWidth(1);
        keyLabelPaint.setAntiAlias(true);
        keyLabelPaint.setAlpha(50);
        keyLabelPaint.setColor(mContext.getResources().getColor(R.color.white));
        keyLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_text_size));

        symbolPaint = new Paint();
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setAlpha(50);
        symbolPaint.setColor(mContext.getResources().getColor(R.color.white));
        symbolPaint.setTextSize(mContext.getResources().getDimension(R.dimen.symbol_text_size));

        // White icon variants, matching the white label paints, are used only by this theme.
        shiftDrawable = R.drawable.ic_shift_normal_white;
        shifted = R.drawable.ic_shift_pressed_white;
        capsLock = R.drawable.ic_shift_lock_white;
        returnDrawable = R.drawable.ic_keyboard_return_white;
        backDeleteDrawable = R.drawable.ic_back_delete_white;

        accentPaint = new Paint();
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.WHITE);
        accentPaint.setTypeface(Typeface.DEFAULT_BOLD);


        accentBgPaint = new Paint();
        accentBgPaint.setTextAlign(Paint.Align.CENTER);
        accentBgPaint.setAntiAlias(true);
        accentBgPaint.setColor(mContext.getResources().getColor(R.color.darktheme_accentbg));
        accentBgPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // The second candidate colour is grey_300, where the other builders use candidate_normal,
        // grey_700 or grey_500.
        candidateStyle = new CandidateStyleModel(R.color.darktheme_candidate, R.color.grey_300, R.color.white, R.color.candidate_other);

        popupStyleModel = new KeyboardPopupStyleModel(R.color.darktheme_popupbg, R.color.darktheme_poputext);

        // Published last, as in the other builders, so readers see either the previous model or
        // this complete one.
        keyboardStyle = new KeyboardStyleModel(candidateStyle, popupStyleModel, backgroundPaint,symbolPaint,  secondaryLabelPaint, keyLabelPaint, accentBgPaint, accentPaint,
                backDeleteDrawable, capsLock, shiftDrawable, shifted, returnDrawable);
    }

    /**
     * Normal-theme paints and icons with rose-gold background, accent-background and popup
     * colours. Its candidate style uses grey_500 as both its second and its fourth colour.
     */
    private void applyRoseGoldTheme() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(mContext.getResources().getColor(R.color.rosegold_theme));

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setStrokeWidth(1);
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAlpha(50);
        secondaryLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        secondaryLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        secondaryLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_secondary_text_size));

        keyLabelPaint = new Paint();
        keyLabelPaint.setStyle(Paint.Style.FILL);
        keyLabelPaint.setStrokeWidth(1);
        keyLabelPaint.setAntiAlias(true);
        keyLabelPaint.setAlpha(50);
        keyLabelPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        keyLabelPaint.setTextSize(mContext.getResources().getDimension(R.dimen.key_label_text_size));

        symbolPaint = new Paint();
        symbolPaint.setStyle(Paint.Style.FILL);
        symbolPaint.setStrokeWidth(1);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setAlpha(50);
        symbolPaint.setColor(mContext.getResources().getColor(R.color.grey_700));
        symbolPaint.setTextSize(mContext.getResources().getDimension(R.dimen.symbol_text_size));

        accentPaint = new Paint();
        accentPaint.setTextAlign(Paint.Align.CENTER);
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.WHITE);
        accentPaint.setColor(mContext.getResources().getColor(R.color.key_color));
        accentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        accentBgPaint = new Paint();
        accentBgPaint.setTextAlign(Paint.Align.CENTER);
        accentBgPaint.setAntiAlias(true);
        accentBgPaint.setColor(mContext.getResources().getColor(R.color.rosegold_accentbg));
        accentBgPaint.setTypeface(Typeface.DEFAULT_BOLD);

        shiftDrawable = R.drawable.ic_shift_normal;
        shifted = R.drawable.ic_shift_pressed;
        capsLock = R.drawable.ic_shift_lock;
        returnDrawable = R.drawable.ic_keyboard_return;
        backDeleteDrawable = R.drawable.ic_back_delete;

        // grey_500 appears twice here, where other themes pass two different resources.
        candidateStyle = new CandidateStyleModel(R.color.rosegold_candidate, R.color.grey_500, R.color.white, R.color.grey_500);
        popupStyleModel = new KeyboardPopupStyleModel(R.color.rosegold_theme_popupbg, R.color.rosegold_teme_popuptext);

        // Assigning the new model is what makes the rose-gold theme visible to every reader of
        // keyboardStyle.
        keyboardStyle = new KeyboardStyleModel(candidateStyle, popupStyleModel, backgroundPaint,  symbolPaint, secondaryLabelPaint, keyLabelPaint, accentBgPaint, accentPaint,
                backDeleteDrawable, capsLock, shiftDrawable, shifted, returnDrawable);
    }
}
