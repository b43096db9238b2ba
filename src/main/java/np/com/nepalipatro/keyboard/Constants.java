/*
 * Shared constants for the keyboard: two 16-byte arrays, small groups of int flags that each keep
 * a private array of their values, and enums for keyboard input type and swipe direction.
 * BaseKeyboard takes InputType in getKeyboardMode and switches on Direction in handleSwipe.
 */
package np.com.nepalipatro.keyboard;

public final class Constants {
    // Placeholder key material
    public static final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] sk = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final class StateFlags {
        public static final int stateOne = 0x01;
        public static final int stateTwo = 0x02;

        private static final int[] stateValues = new int[]{stateOne, stateTwo};
    }

    public enum InputType {
        Text,
        Numeric,
        Password,
        Symbols
    }

    public enum Direction {
        Right, Left, Down, Up
    }

    public static final class SizeFlags {
        public static final int sizeSmall = 0x01;
        public static final int sizeLarge = 0x02;

        private static final int[] sizeValues = new int[]{sizeSmall, sizeLarge};
    }

    public static final class ModeFlags {
        public static final int modeOne = 0x01;
        public static final int modeTwo = 0x02;
        public static final int modeThree = 0x03;
        public static final int modeFour = 0x04;

        private static final int[] modeValues = new int[]{modeOne, modeTwo, modeThree, modeFour};

        /**
         * Returns a clone, so a caller that writes into the result leaves the private modeValues
         * array unchanged.
         */
        public static int[] copyValues() {
            return modeValues.clone();
        }
    }
}
