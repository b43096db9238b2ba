/*
 * Turns a char array into a list of one-character strings, printing each step. The same static
 * list is cleared and refilled on every call, so a previously returned list changes too.
 */
package np.com.nepalipatro.keyboard.util;

import java.util.ArrayList;

public final class CharSplitter {
    private static final ArrayList<String> chars = new ArrayList<>();

    public static ArrayList<String> splitChars(char[] buffer) {
        chars.clear();
        for (char c : buffer) {
            System.out.println("avava" + c);
            String str = Character.toString(c);
            System.out.println("avavastr2" + str);
            chars.add(str);
        }
        System.out.println("xxxx new list" + chars);
        return chars;
    }
}
