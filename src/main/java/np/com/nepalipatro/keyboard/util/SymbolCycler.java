package np.com.nepalipatro.keyboard.util;

import java.util.Arrays;

/**
 * Provides the next keyboard layout name for the given layout and shift mode,
 * cycling through the pair of layouts available for that mode.
 */

public final class SymbolCycler {
    /**
     * Language layout names. getNextSymbol accepts only these four as its keyboard argument.
     */
    String[] languageKeyboards = {"KeyboardPh", "KeyboardEn", "KeyboardTr", "KeyboardRo"};

    private final String[] shiftedPhSymbols = {"Symbols_Shifted_Ph", "ks_phonetic"};
    private final String[] shiftedEnSymbols = {"Symbols_Shifted_En", "ks_english"};
    private final String[] traditionalKeyboardPair = {"ks_tradiional", "KeyboardTr"};
    private final String[] romanizedKeyboardPair = {"ks_romanized", "KeyboardRo"};

    private final String[] phSymbols = {"Symbols_Ph", "KeyboardPh"};
    private final String[] enSymbols = {"Symbols_En", "KeyboardEn"};
    private final String[] trSymbols = {"Symbols_Tr", "KeyboardTr"};
    private final String[] roSymbols = {"Symbols_Ro", "KeyboardRo"};

    private final String[] shiftedPhNumpadSymbols = {"Symbols_Shifted_Ph", "Symbols_Ph"};
    private final String[] shiftedEnNumpadSymbols = {"Symbols_Shifted_En", "Symbols_En"};
    private final String[] shiftedTrNumpadSymbols = {"Symbols_Shifted_Tr", "Symbols_Tr"};
    private final String[] shiftedRoNumpadSymbols = {"Symbols_Shifted_Ro", "Symbols_Ro"};


    public enum ShiftMode {
        shift,
        numpad,
        shift_numpad
    }


    /**
     * Returns the layout that follows subKey in the pair chosen by keyboard and mode. In shift
     * mode, a subKey equal to the base layout gives null, not the pair's first entry.
     */
    public final String getNextSymbol(String subKey, ShiftMode mode, String keyboard) {
        String[] strings = new String[0];
        switch (keyboard) {
            case "KeyboardPh":
                if (mode == ShiftMode.shift) {
                    if (subKey.equalsIgnoreCase("KeyboardPh")) return null;
                    strings = shiftedPhSymbols;
                } else if (mode == ShiftMode.shift_numpad) {
                    if (subKey.equalsIgnoreCase("KeyboardPh")) return null;
                    strings = shiftedPhNumpadSymbols;
                } else strings = phSymbols;
                break;


            case "KeyboardEn":
                if (mode == ShiftMode.shift) {
                    if (subKey.equalsIgnoreCase("KeyboardEn")) return null;
                    strings = shiftedEnSymbols;
                } else if (mode == ShiftMode.shift_numpad) {
                    if (subKey.equalsIgnoreCase("KeyboardEn")) return null;
                    strings = shiftedEnNumpadSymbols;
                } else strings = enSymbols;
                break;


            case "KeyboardTr":
                if (mode == ShiftMode.shift) strings = traditionalKeyboardPair;
                else if (mode == ShiftMode.shift_numpad) strings = shiftedTrNumpadSymbols;
                else strings = trSymbols;
                break;


            case "KeyboardRo":
                if (mode == ShiftMode.shift) strings = romanizedKeyboardPair;
                else if (mode == ShiftMode.shift_numpad) strings = shiftedRoNumpadSymbols;
                else strings = roSymbols;
                break;
        }

        // Coming from the base layout always opens the pair's first entry. For example,
        // ("KeyboardTr", numpad, "KeyboardTr") gives "Symbols_Tr".
        if (subKey.equals(keyboard)) {
            return strings[0];
        }

        /*cyclic: return the next (adjacent) existing string if found else return the first string*/
        int indexOf = Arrays.asList(strings).indexOf(subKey);
        int nextIndex = indexOf + 1;

        // Wraps around. For example, "KeyboardPh" in phSymbols is at index 1, so nextIndex is 2,
        // which equals the length, and the result is "Symbols_Ph".
        if (nextIndex == strings.length) {
            return strings[0];
        }
        return strings[nextIndex];
    }
}
