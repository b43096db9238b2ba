/*
 * Stand-in for Fabric's getLogger. The SDK pieces call it where they catch an error and keep
 * nothing of the result; it hands out the one logger.
 */
package io.fabric.sdk.android;

public final class Fabric {
    private static final Logger LOGGER = new Logger() {
    };

    public static Logger getLogger() {
        return LOGGER;
    }
}
