/*
 * Stand-in for Fabric's logger getter. The SDK pieces call ᴵʿ where they catch an error and keep
 * nothing of the result; it hands out the one logger.
 */
package io.fabric.sdk.android;

public final class u2cb {
    private static final u2cb LOGGER = new u2cb();

    public static u2cb ᴵʿ() {
        return LOGGER;
    }
}
