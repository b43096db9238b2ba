/*
 * Stand-in for Fabric's common helpers: ˋʻ tells whether a text is missing or empty.
 */
package io.fabric.sdk.android.services.b;

public final class u2c9 {
    public static boolean ˋʻ(String text) {
        return text == null || text.length() == 0;
    }
}
