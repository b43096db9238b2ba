package np.com.nepalipatro.keyboard.util;

import java.util.Arrays;

/**
 * Provides the next keyboard layout name for the given layout and shift mode,
 * cycling through the pair of layouts available for that mode.
 */

public final class SymbolCycler {
    /**
     * Language layout names. getNextLayout accepts only these four as its baseLayout argument.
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
     * Returns the layout that follows currentLayout in the pair chosen by baseLayout and mode. In
     * shift mode, a currentLayout equal to the base layout gives null, not the pair's first entry.
     */
    public final String getNextLayout(String currentLayout, ShiftMode mode, String baseLayout) {
        String[] pair = new String[0];
        switch (baseLayout) {
            case "KeyboardPh":
                if (mode == ShiftMode.shift) {
                    if (currentLayout.equalsIgnoreCase("KeyboardPh")) return null;
                    pair = shiftedPhSymbols;
                } else if (mode == ShiftMode.shift_numpad) {
                    if (currentLayout.equalsIgnoreCase("KeyboardPh")) return null;
                    pair = shiftedPhNumpadSymbols;
                } else pair = phSymbols;
                break;


            case "KeyboardEn":
                if (mode == ShiftMode.shift) {
                    if (currentLayout.equalsIgnoreCase("KeyboardEn")) return null;
                    pair = shiftedEnSymbols;
                } else if (mode == ShiftMode.shift_numpad) {
                    if (currentLayout.equalsIgnoreCase("KeyboardEn")) return null;
                    pair = shiftedEnNumpadSymbols;
                } else pair = enSymbols;
                break;


            case "KeyboardTr":
                if (mode == ShiftMode.shift) pair = traditionalKeyboardPair;
                else if (mode == ShiftMode.shift_numpad) pair = shiftedTrNumpadSymbols;
                else pair = trSymbols;
                break;


            case "KeyboardRo":
                if (mode == ShiftMode.shift) pair = romanizedKeyboardPair;
                else if (mode == ShiftMode.shift_numpad) pair = shiftedRoNumpadSymbols;
                else pair = roSymbols;
                break;
        }

        // Coming from the base layout always opens the pair's first entry. For example,
        // ("KeyboardTr", numpad, "KeyboardTr") gives "Symbols_Tr".
        if (currentLayout.equals(baseLayout)) {
            return pair[0];
        }

        /*cyclic: return the next (adjacent) existing string if found else return the first string*/
        int index = Arrays.asList(pair).indexOf(currentLayout);
        int nextIndex = index + 1;

        // Wraps around. For example, "KeyboardPh" in phSymbols is at index 1, so nextIndex is 2,
        // which equals the length, and the result is "Symbols_Ph".
        if (nextIndex == pair.length) {
            return pair[0];
        }
        return pair[nextIndex];
    }
}
