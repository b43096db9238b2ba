/*
 * Stand-in for Fabric's system clock.
 */
package io.fabric.sdk.android.services.b;

public class u1427 implements u37a {
    @Override
    public long ᵔʾ() {
        return System.currentTimeMillis();
    }
}
