/*
 * Static helpers for a custom keyboard. They read the stored input mode ("keyboard_mode_checkbox")
 * and reduce it to an index from 0 to 3, which getKeyboardName, getKeyboardSizeFlag and
 * getKeyboardEventName then map to a class name, a digit-format flag and an event string.
 * createKeyboard and createKeyboardByName build keyboard objects, choosing a compact or a full XML
 * layout from "keyboard_layout_checkbox". Other helpers convert digits between ASCII and
 * Devanagari, build the list of selectable keyboards including other enabled input methods, and
 * wrap Android calls for intents, the Play Store, the enter key and the soft input. The class
 * keeps no fields, so every call reads preferences afresh.
 */
package np.com.nepalipatro.keyboard.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import np.com.nepalipatro.keyboard.BaseKeyboard;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.keyboards.ExtraKeysKeyBoard;
import np.com.nepalipatro.keyboard.keyboards.KeyboardEn;
import np.com.nepalipatro.keyboard.keyboards.KeyboardPh;
import np.com.nepalipatro.keyboard.keyboards.KeyboardRo;
import np.com.nepalipatro.keyboard.keyboards.KeyboardTr;
import np.com.nepalipatro.keyboard.keyboards.Symbols_En;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Ph;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Ro;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Shifted;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Shifted_Ph;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Shifted_Ro;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Shifted_Tr;
import np.com.nepalipatro.keyboard.keyboards.Symbols_Tr;
import np.com.nepalipatro.keyboard.models.KeyboardsModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;

/**
 * Consolidated utility class for keyboard state, layout management, and Android system helpers.
 */
public final class KeyboardUtils {

    // ─── Layout State ─────────────────────────────────────────────────────────

    public static boolean isCompactLayoutEnabled(Context context) {
        // An unset preference counts as compact, so fresh installs get the mini layouts.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("keyboard_layout_checkbox", true);
    }

    /**
     * The returned names match the first four cases of createKeyboardByName, so the result can be
     * passed straight to it. getKeyboardModeIndex yields only 0 to 3, so the null branch is not
     * reached through it.
     */
    public static String getKeyboardName(Context context) {
        switch (getKeyboardModeIndex(context)) {
            case 0:  return "KeyboardPh";
            case 1:  return "KeyboardEn";
            case 2:  return "KeyboardTr";
            case 3:  return "KeyboardRo";
            default: return null;
        }
    }

    /**
     * Indices 0-3 must stay in step with the ids in buildKeyboardList and the cases in
     * getKeyboardName, getKeyboardSizeFlag and getKeyboardEventName.
     */
    public static int getKeyboardModeIndex(Context context) {
        // SettingsStore supplies "phonetic" when nothing is stored, which resolves to index 0.
        String modeName = SettingsStore.getString2(context,
                "keyboard_mode_checkbox", "phonetic");
        // valueOf is case-sensitive and throws IllegalArgumentException when the name matches no
        // constant. The case-insensitive checks in default therefore run only for a constant
        // outside the four listed cases.
        switch (NepaliKeyboard1.InputMode.valueOf(modeName)) {
            case phonetic:   return 0;
            case english:    return 1;
            case traditional: return 2;
            case romanized:  return 3;
            default:
                if      (modeName.equalsIgnoreCase("romanized"))   return 3;
                else if (modeName.equalsIgnoreCase("english"))      return 1;
                else if (modeName.equalsIgnoreCase("phonetic"))     return 0;
                else if (modeName.equalsIgnoreCase("traditional"))  return 2;
                else                                                 return 0;
        }
    }

    /**
     * Phonetic and English share the QWERTY resources, while traditional and romanized have their
     * own. The compact flag uses the same key and default (true) as isCompactLayoutEnabled, but it
     * is read through SettingsStore.
     */
    private static int getLayoutXml(Context context, NepaliKeyboard1.InputMode mode) {
        boolean compact = SettingsStore.getBoolean2(context,
                "keyboard_layout_checkbox",
                true);
        switch (mode) {
            case phonetic:   return compact ? R.xml.querty_mini                : R.xml.qwerty;
            case english:    return compact ? R.xml.querty_mini                : R.xml.qwerty;
            case traditional: return compact ? R.xml.ne_traditional_mini        : R.xml.ne_traditional;
            case romanized:  return compact ? R.xml.ne_romanized_mini           : R.xml.ne_romanized;
            default:         return compact ? R.xml.querty_mini                 : R.xml.qwerty;
        }
    }

    public static BaseKeyboard createKeyboard(Context context) {
        // The mode is read here from the default shared preferences, not through SettingsStore as
        // getKeyboardModeIndex does. Both use the same key and the same "phonetic" default.
        String modeName = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("keyboard_mode_checkbox",
                        NepaliKeyboard1.InputMode.phonetic.name());
        // A stored name that matches no constant throws IllegalArgumentException before any
        // keyboard is built. For example, "traditional" with compact on gives KeyboardTr over
        // ne_traditional_mini.
        switch (NepaliKeyboard1.InputMode.valueOf(modeName)) {
            case phonetic:   return new KeyboardPh(context, getLayoutXml(context, NepaliKeyboard1.InputMode.phonetic));
            case english:    return new KeyboardEn(context, getLayoutXml(context, NepaliKeyboard1.InputMode.english));
            case traditional: return new KeyboardTr(context, getLayoutXml(context, NepaliKeyboard1.InputMode.traditional));
            case romanized:  return new KeyboardRo(context, getLayoutXml(context, NepaliKeyboard1.InputMode.romanized));
            default:         return new KeyboardPh(context, getLayoutXml(context, NepaliKeyboard1.InputMode.phonetic));
        }
    }

    /**
     * Accepts the class names from getKeyboardName plus the symbol-page and "ks_" names, and each
     * label must match the caller's string exactly. A switch on a null String throws
     * NullPointerException. The compact flag is read once, and every branch uses it to choose
     * between the mini and full resource.
     */
    public static BaseKeyboard createKeyboardByName(Context context, String keyboardName) {
        boolean compact = isCompactLayoutEnabled(context);
        switch (keyboardName) {
            case "KeyboardEn":
                return new KeyboardEn(context, compact ? R.xml.querty_mini : R.xml.qwerty);
            case "KeyboardPh":
                return new KeyboardPh(context, compact ? R.xml.querty_mini : R.xml.qwerty);
            case "KeyboardTr":
                return new KeyboardTr(context, compact ? R.xml.ne_traditional_mini : R.xml.ne_traditional);
            case "KeyboardRo":
                return new KeyboardRo(context, compact ? R.xml.ne_romanized_mini : R.xml.ne_romanized);
            // English and phonetic symbol pages share the symbols resources, and traditional and
            // romanized share symbols_ne.
            case "Symbols_En":
                return new Symbols_En(context, compact ? R.xml.symbols_mini : R.xml.symbols);
            case "Symbols_Ph":
                return new Symbols_Ph(context, compact ? R.xml.symbols_mini : R.xml.symbols);
            case "Symbols_Tr":
                return new Symbols_Tr(context, compact ? R.xml.symbols_ne_mini : R.xml.symbols_ne);
            case "Symbols_Ro":
                return new Symbols_Ro(context, compact ? R.xml.symbols_ne_mini : R.xml.symbols_ne);
            // All four shifted symbol classes load the same symbols_shift resources and differ
            // only in class.
            case "Symbols_Shifted_En":
                return new Symbols_Shifted(context, compact ? R.xml.symbols_shift_mini : R.xml.symbols_shift);
            case "Symbols_Shifted_Ph":
                return new Symbols_Shifted_Ph(context, compact ? R.xml.symbols_shift_mini : R.xml.symbols_shift);
            case "Symbols_Shifted_Tr":
                return new Symbols_Shifted_Tr(context, compact ? R.xml.symbols_shift_mini : R.xml.symbols_shift);
            case "Symbols_Shifted_Ro":
                return new Symbols_Shifted_Ro(context, compact ? R.xml.symbols_shift_mini : R.xml.symbols_shift);
            // The English and phonetic "ks_" names reuse the plain symbol classes. The other two
            // build ExtraKeysKeyBoard over shifted Nepali layouts.
            case "ks_english":
                return new Symbols_En(context, compact ? R.xml.symbols_mini : R.xml.symbols);
            case "ks_phonetic":
                return new Symbols_Ph(context, compact ? R.xml.symbols_mini : R.xml.symbols);
            case "ks_tradiional":
                return new ExtraKeysKeyBoard(context, compact ? R.xml.shift_traditional_mini : R.xml.shift_ne_traditional);
            case "ks_romanized":
                return new ExtraKeysKeyBoard(context, compact ? R.xml.shift_romanized_mini : R.xml.shift_ne_romanized);
            default:
                // Any unrecognised name falls back to the romanized extra-keys layout, so the
                // method returns a keyboard for every non-null name.
                return compact
                        ? new ExtraKeysKeyBoard(context, R.xml.shift_romanized_mini)
                        : new ExtraKeysKeyBoard(context, R.xml.shift_ne_romanized);
        }
    }

    // ─── Formatting ───────────────────────────────────────────────────────────

    public static int getKeyboardSizeFlag(Context context) {
        // Only English (index 1) gets sizeSmall, and the default branch is not reached since the
        // index stays within 0 to 3. Passed to formatNumber, sizeSmall produces Devanagari digits
        // and sizeLarge produces ASCII digits.
        switch (getKeyboardModeIndex(context)) {
            case 0:  return Constants.SizeFlags.sizeLarge;
            case 1:  return Constants.SizeFlags.sizeSmall;
            case 2:  return Constants.SizeFlags.sizeLarge;
            case 3:  return Constants.SizeFlags.sizeLarge;
            default: return Constants.SizeFlags.sizeSmall;
        }
    }

    public static String getKeyboardEventName(Context context, int stateFlag) {
        // Only stateOne yields an "opened" name, and any other flag value is treated as closing.
        if (stateFlag == Constants.StateFlags.stateOne) {
            switch (getKeyboardModeIndex(context)) {
                case 0: return "keyboard_opened_ph";
                case 1: return "keyboard_opened_en";
                case 2: return "keyboard_opened_tr";
                case 3: return "keyboard_opened_ro";
            }
        } else {
            switch (getKeyboardModeIndex(context)) {
                case 0: return "keyboard_closed_ph";
                case 1: return "keyboard_closed_en";
                case 2: return "keyboard_closed_tr";
                case 3: return "keyboard_closed_ro";
            }
        }
        // Reached only for an index outside 0 to 3, which getKeyboardModeIndex does not return.
        return "keyboard_opened_ph";
    }

    /**
     * Converts ASCII digits to Devanagari digits when {@code sizeFlag} is sizeSmall,
     * otherwise converts Devanagari digits back to ASCII digits.
     */
    public static String formatNumber(int sizeFlag, String input) {
        if (sizeFlag == Constants.SizeFlags.sizeSmall) {
            StringBuilder builder = new StringBuilder();
            // A digit's value is used directly as its index, so "०" sits at position 0 and "९" at
            // position 9.
            String[] nepaliDigits = {"०", "१", "२", "३", "४", "५", "६", "७", "८", "९"};
            // TextUtils.isEmpty is true for null as well as "", so both return "" here.
            if (!TextUtils.isEmpty(input)) {
                for (int i = 0; i < input.length(); i++) {
                    // isDigit accepts any single character that Integer parsing treats as a
                    // decimal digit. For example, "a12" becomes "a१२", and an existing Devanagari
                    // digit parses to its own value and maps back to itself.
                    if (isDigit(String.valueOf(input.charAt(i))))
                        builder.append(nepaliDigits[Integer.parseInt(String.valueOf(input.charAt(i))) % 10]);
                    else
                        builder.append(input.charAt(i));
                }
                return builder.toString();
            } else {
                return "";
            }
        } else {
            // Unlike the branch above, null is not checked on this path, so input.length() in
            // toAsciiDigits throws NullPointerException.
            return toAsciiDigits(input);
        }
    }

    /**
     * Keeps only the Devanagari digits, each turned into its ASCII value, and drops every other
     * character. For example, "१२a" gives "12", and "1२" gives "2" because the ASCII 1 matches no
     * entry.
     */
    private static String toAsciiDigits(String input) {
        String[] nepaliDigits = {"०", "१", "२", "३", "४", "५", "६", "७", "८", "९"};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            for (int j = 0; j < nepaliDigits.length; j++) {
                if (String.valueOf(input.charAt(i)).equalsIgnoreCase(nepaliDigits[j]))
                    builder.append(j);
            }
        }
        // When no Devanagari digit is found, the input comes back unchanged, so "abc" stays "abc"
        // and "a1" stays "a1".
        return builder.length() == 0 ? input : builder.toString();
    }

    private static Boolean isDigit(String input) {
        try {
            // Integer.valueOf never returns null, so this is true whenever parsing succeeds. A
            // lone "+" or "-" throws and yields false.
            return Integer.valueOf(input) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ─── Keyboard List ────────────────────────────────────────────────────────

    public static List<KeyboardsModel> buildKeyboardList(Context context) {
        // Third-party input methods are left out unless the preference is set. The default is
        // false.
        boolean hasThirdParty = SettingsStore.getBoolean2(context,
                "prefs_enable_thirdparty_keyboard",
                false);
        List<KeyboardsModel> list = new ArrayList<>();
        // The ids 0 to 3 here are the mode indices from getKeyboardModeIndex.
        list.add(new KeyboardsModel(context.getString(R.string.phonetic_title),
                0,
                Integer.valueOf(R.drawable.ic_np_phonetic)));
        list.add(new KeyboardsModel(context.getString(R.string.english_title),
                1,
                Integer.valueOf(R.drawable.ic_us_english)));
        list.add(new KeyboardsModel(context.getString(R.string.traditional_title),
                2,
                Integer.valueOf(R.drawable.ic_np_traditional)));
        list.add(new KeyboardsModel(context.getString(R.string.romanized_title),
                3,
                Integer.valueOf(R.drawable.ic_np_romanized)));
        // Each third-party id is 4 plus the entry's position in the enabled list, counting this
        // app's own skipped entries. For example, if this app sits at position 0 and another
        // keyboard at 1, the other keyboard gets id 5, leaving a gap.
        if (hasThirdParty) {
            try {
                PackageManager pm = context.getPackageManager();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                List<InputMethodInfo> enabledInputMethods = imm.getEnabledInputMethodList();
                for (int i = 0; i < enabledInputMethods.size(); i++) {
                    if (!enabledInputMethods.get(i).getPackageName()
                            .equalsIgnoreCase(context.getPackageName())) {
                        Drawable icon = enabledInputMethods.get(i).loadIcon(pm);
                        String label = String.valueOf(enabledInputMethods.get(i).loadLabel(pm));
                        list.add(new KeyboardsModel(label, 4 + i, icon, enabledInputMethods.get(i)));
                    }
                }
            } catch (Exception e) {
                // A failure keeps the built-in entries and any third-party entries added before
                // the exception.
                e.printStackTrace();
            }
        }
        return list;
    }

    // ─── Firebase ─────────────────────────────────────────────────────────────

    public static void subscribeAllUsersTopic(Context context) {
        // Subscribes at most once per stored flag. The flag is written as soon as subscribeToTopic
        // returns, without waiting on the Task it returns, so later calls skip the subscription
        // whatever its outcome.
        if (!SettingsStore.getBoolean2(context,
                "FCM_ALL_TOPIC_SUBSCRIBE",
                false)) {
            FirebaseMessaging.getInstance().subscribeToTopic("FMC_TOPIC_ALL_USERS");
            SettingsStore.putBoolean(context, "FCM_ALL_TOPIC_SUBSCRIBE", true);
        }
    }

    // ─── Android Helpers ──────────────────────────────────────────────────────

    public static PendingIntent createBroadcastIntent(Context context, Intent source, String action) {
        // Copies the source's extras onto a new intent for the given action. If copying throws,
        // the broadcast is still built, without extras.
        Intent intent = new Intent(action);
        try {
            if (source.getExtras() != null)
                intent.putExtras(source.getExtras());
        } catch (Exception e) {
            if (DebugConfig.DEBUG) e.printStackTrace();
        }
        // A random request code makes it unlikely that this PendingIntent matches an earlier one
        // with an equal intent, which would otherwise be reused.
        return PendingIntent.getBroadcast(context, getRandomRequestCode(), intent, 0);
    }

    public static int getRandomRequestCode() {
        // nextInt(1000000) gives 0 to 999999, so codes run from 1 to 1000000.
        return new Random().nextInt(1000000) + 1;
    }

    public static Keyboard.Key applyImeAction(Keyboard.Key key, Resources res, int imeOptions) {
        if (key == null) return null;
        // The mask keeps the IME_FLAG_NO_ENTER_ACTION bit as well as the action bits. For example,
        // IME_ACTION_SEARCH combined with that flag matches no case and gets the return icon.
        switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                // The text cases clear both icons so that the label is drawn, and the icon cases
                // clear the label.
                key.iconPreview = null;
                key.icon = null;
                key.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                key.iconPreview = null;
                key.icon = null;
                key.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                key.iconPreview = null;
                key.icon = null;
                key.label = res.getText(R.string.label_send_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                key.icon = res.getDrawable(R.drawable.ic_search);
                key.label = null;
                break;
            default:
                key.icon = res.getDrawable(R.drawable.ic_keyboard_return);
                key.label = null;
                break;
        }
        return key;
    }

    public static String getTextBeforeCursor(InputConnection ic) {
        try {
            // Reads up to 1024 characters. A null connection, or a styled CharSequence that fails
            // the String cast, lands in the catch and yields "". A null from the connection is
            // passed on as null.
            return (String) ic.getTextBeforeCursor(1024, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline. For example, 10 dp at 480 dpi is 10 ×
        // 3.0 = 30 px.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * Formats the "wlan0" hardware address as uppercase hex pairs joined by colons. It returns ""
     * when that interface has no address, and a fixed fallback when the interface is absent or
     * enumeration throws.
     */
    public static String getWifiMacAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = intf.getHardwareAddress();
                    if (macBytes == null) return "";
                    StringBuilder buf = new StringBuilder();
                    // For a Byte argument, %02X prints its unsigned value, so a byte of -1 appears
                    // as "FF". The trailing colon is removed on the next line.
                    for (byte b : macBytes) buf.append(String.format("%02X:", b));
                    if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }
        } catch (Exception ex) {
            if (DebugConfig.DEBUG) ex.printStackTrace();
        }
        return "01:02:03:04:05:06";
    }

    public static boolean isPackageInstalled(Context context, String packageId) {
        try {
            // Only NameNotFoundException is caught, so any other exception reaches the caller.
            context.getPackageManager().getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPlayStore(Activity activity, String packageId) {
        try {
            // Throws NameNotFoundException when the store package is absent, which jumps to the
            // web URL below. A failing startActivity takes the same route.
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            String url = "market://details?id=" + packageId;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            try {
                String url = "https://play.google.com/store/apps/details?id=" + packageId;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e2) {
                if (DebugConfig.DEBUG) e2.printStackTrace();
            }
        }
    }

    public static void launchApp(Activity activity, String packageId) {
        try {
            PackageManager pm = activity.getPackageManager();
            // Any exception while launching, including a package with no launch intent, is caught
            // and shows the generic error toast.
            activity.startActivity(pm.getLaunchIntentForPackage(packageId));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity,
                    activity.getString(R.string.somethingwentwrong),
                    Toast.LENGTH_LONG).show();
        }
    }

    public static String hexToString(String hex) {
        String resultStr = "";
        try {
            // The array holds only the whole string, so the input is parsed as one hex code point.
            // For example, "41" gives "A".
            for (String codePoint : new String[]{hex}) {
                int codePointValue = Integer.parseInt(codePoint, 16);
                String character = new String(Character.toChars(codePointValue));
                resultStr = resultStr + character;
            }
        } catch (Exception e) {
            // Non-hex text or a value beyond the Unicode range returns the input unchanged.
            return hex;
        }
        return resultStr;
    }

    // ─── Text Validation ──────────────────────────────────────────────────────

    public static boolean isDigitsOnly(String str) {
        return TextUtils.isDigitsOnly(str);
    }

    public static boolean isAlphabetic(String str) {
        // An empty string counts as digits-only and returns false. Otherwise only a run of one or
        // more ASCII letters passes, so "abc" is true and "é" is false.
        if (isDigitsOnly(str)) return false;
        if (!str.matches("[a-zA-Z]+")) return false;
        return true;
    }

    public static boolean isAppLaunchable(Context context, String packageId) {
        PackageManager pm = context.getPackageManager();
        // A package with no launch intent fails here. One with an intent still needs at least one
        // default-matching activity to resolve it.
        Intent intent = pm.getLaunchIntentForPackage(packageId);
        if (intent == null) return false;
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    // ─── IME ──────────────────────────────────────────────────────────────────

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            // With nothing focused, a new View of this activity supplies the window token, so
            // getWindowToken is never called on null.
            View view = focus == null ? new View(activity) : focus;
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
